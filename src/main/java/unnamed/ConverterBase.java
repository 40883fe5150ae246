package unnamed;

/**
 * Base for converters. Event delivery comes from ConversionNotifier, and subclasses supply cancel
 * and getProgress.
 */
public abstract class ConverterBase extends ConversionNotifier
{
public abstract void cancel();
public abstract int getProgress();
}

package unnamed;

/**
 * Base for converters. Event delivery comes from ConversionNotifier, and subclasses supply start
 * and getProgress.
 */
public abstract class ConverterBase extends ConversionNotifier
{
public abstract void start();
public abstract int getProgress();
}

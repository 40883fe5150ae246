/*
 * Callbacks for conversion events. ConversionNotifier.fireEvent calls exactly one of them per
 * listener, chosen by the event's level.
 */
package unnamed;

import java.util.EventListener;

public interface ConversionListener extends EventListener
{
   public void onCompleted (final ConverterEvent evt);

	public void onFailed (final ConverterEvent evt);

	public void onStarted (final ConverterEvent evt);

   public void onProgress (final ConverterEvent evt);

   public void onOther (final ConverterEvent evt);
}

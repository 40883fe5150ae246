/*
 * Holds ConversionListener registrations in a Swing EventListenerList and routes each
 * ConverterEvent to one callback per listener by its level. Level 0 goes to onStarted, 1 to
 * onProgress, 3 to onCompleted and 4 to onFailed, and any other value, 2 included, goes to
 * onOther.
 */
package unnamed;

import javax.swing.event.EventListenerList;

public abstract class ConversionNotifier
{
   private EventListenerList listeners = new EventListenerList ();
   public int priority = 3;
   
   public void addListener (final ConversionListener l)
   {
        listeners.add (ConversionListener.class, l);
   }

   public void fireEvent (final ConverterEvent evt)
   {
      Object[] ll = listeners.getListenerList ();
      // The list stores class and listener in pairs, so stepping by two from the end visits the
      // listeners newest first.
      for (int i = ll.length - 2; i >= 0; i -= 2)
         if (ConversionListener.class == ll[i])
				switch (evt.level)
				{
					case 0:
		            ((ConversionListener) ll[i+1]).onStarted (evt);
						break;
					case 1:
			         ((ConversionListener) ll[i+1]).onProgress (evt);
						break;
					case 3:
		            ((ConversionListener) ll[i+1]).onCompleted (evt);
						break;
					case 4:
		            ((ConversionListener) ll[i+1]).onFailed (evt);
						break;
					default:
		            ((ConversionListener) ll[i+1]).onOther (evt);
				}
   }
   
   public void removeListener (final ConversionListener l)
   {
      listeners.remove (ConversionListener.class, l);
   }
}

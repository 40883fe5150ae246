package unnamed;

/**
 * Sends the messages of a running conversion task to the converter that started it.
 */
public class ConversionLog
{
   /**
    * The listener is static, so every conversion shares it and the latest enable decides where
    * messages go.
    */
   private static ProgressListener2 listener = null;

   /**
    * Directs the log to the given converter until the next enable.
    */
   public static void enable (Object source, int logLevel)
   {
      // A source that is not a ProgressListener2 silences the log until the next enable.
      listener = (source instanceof ProgressListener2) ? (ProgressListener2) source : null;
   }

   /**
    * Reports an exception as a failure (category 4) of the conversion.
    */
   public static void logError (Object source, Exception ex)
   {
      if (listener != null)
         listener.report (4, 0, (ex.getMessage () != null) ? ex.getMessage () : ex.toString ());
   }
}

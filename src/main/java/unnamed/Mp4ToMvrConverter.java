/*
 * Converts an MPEG-4 binary file into an MVR MPEG-4 file through the Controller held in the
 * controller field, configured from the MvrOptions given to setInput and from the inherited
 * priority. convert stops with an error event and false when support is missing or the field holds
 * no controller. Otherwise it follows the multiplex steps, except that the controller is disabled
 * and its level comes from hintFormat. Outcomes are reported only through ConverterEvents.
 */
package unnamed;

public class Mp4ToMvrConverter extends ConverterBase {

   /** Parameterized conversion engine */
   private Controller controller = null;
   private static boolean debug = false;

   /**
    * Construct and initialize the conversion
    */
   public Mp4ToMvrConverter(){
      super();
      if (!ConversionManager.isM2vSupported()){
         String text = "MPEG-4 binary to MVR MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return;
      }
   }

   /**
    * Cancelling is not supported for this conversion
    */
   public void cancel(){
   }

   /**
    * the method that conversion is performed
    */
   public boolean convert() {
      if (!ConversionManager.isM2vSupported()){
         String text = "MPEG-4 binary to MVR MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }
      // convert goes on only if the field already holds a controller; every later exit sets the
      // field back to null.
      if (controller == null) {
         String text = "MPEG-4 binary to MVR MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }

      // parameterize and run the converter
      try {
         // translate the download mode into the engine's mode
         int mode=0;
         // Priority 0 maps to mode 3, priority 1 to mode 2, and priorities 2 and 3 to mode 1; any
         // other value keeps mode 0.
         switch (super.priority) {
            case 0: mode=3; break;
            case 1: mode=2; break;
            case 2: mode=1; break;
            case 3: mode=1; break;
         }
         if (debug) {
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mv4.convert() -  inputFilename="+ this.inputFile.path));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mv4.convert() - outputFilename="+ this.outputFile.path));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mv4.convert() -     hintFormat="+ this.input.hintFormat));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mv4.convert() - hintPacketSize="+ this.input.bufferSizeLimit));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mv4.convert() - bufferSizeLimit=\""+ this.input.bufferSizeLimit +"\""+
               " type="+ this.input.bufferSizeLimit.type +
               " size="+ this.input.bufferSizeLimit.size +
               " time="+ this.input.bufferSizeLimit.time));
         }
         controller.setMode(mode);
         // The controller is disabled and then given hintFormat as its level and the
         // bufferSizeLimit type, size and time as its cell; a null bufferSizeLimit throws and ends
         // in the catch with false.
         controller.setEnabled(false);

         controller.setLevel(this.input.hintFormat); 

         controller.setCell(this.input.bufferSizeLimit.type,
            this.input.bufferSizeLimit.size,
            this.input.bufferSizeLimit.time);
         int status = controller.lookup(this.inputFile.path, this.outputFile.path);
         if (debug) fireEvent(new ConverterEvent(this, 1, 0,
            "Mp42Mv4.convert() - status="+ status));
         // Any nonzero status from lookup counts as a failure and is reported with the bitrate
         // hint.
         if (status != 0) {
            String text = "Error can not export to mv4 file. Possible problem is the need for a higher bitrate.";
            fireEvent(new ConverterEvent(this, 3, 0, text));
            controller = null;
            return false;
         }
         double level = controller.getLevel();
         // Two-decimal rounding by adding 0.5 and truncating: 2.348 gives (int)235.3 = 235, shown
         // as 2.35.
         level = 0.01 * (int)(100 * level + 0.5);
         String text = "    Generated MVR MPEG-4 file - "+ this.outputFile.path +
            " with an initial delay of "+ level +"s";
         fireEvent(new ConverterEvent(this, 0, 0, text));
      }
      catch(Exception e) {
         String text = "Error converting from MPEG-4 binary to MVR MPEG-4 binary exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
         if (debug) e.printStackTrace();
         controller = null;
         return false;
      }
      controller = null;
      return true;
   }

   /**
    * Progress is not tracked for this conversion
    */
   public int getProgress() {
      return 0;
   }

   /**
    * This method setup input, output, and report files for the conversion.
    * These must be called before the convert method is invoked.
    */
   public void setInput(BaseOptions file){
      // Only MvrOptions are kept; another type, or null, leaves the earlier options unchanged.
      if (file instanceof MvrOptions)
         this.input = (MvrOptions)file;
      return;
   }

   /** Parameters for this converter */
   private MvrOptions input = null;

   /** binary file for the conversion */
   public XmtFile inputFile = null;

   /** mv4 file for the conversion */
   public XmtFile outputFile = null;
}

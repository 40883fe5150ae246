/*
 * Converts an MPEG-4 binary file into an MPEG-4 Multiplex file. convert loads a Controller by
 * class name, configures it from the Mp4MuxArgs given to setInput and from the inherited priority,
 * and runs it from inputFile.path to outputFile.path. Results are reported only as
 * ConverterEvents: level 3 for errors, level 1 for debug traces and level 0 for the success line.
 * setInput and both file fields must be filled before convert runs.
 */
package unnamed;

public class Mp4ToMultiplexConverter extends ConverterBase {

   /** Parameterized conversion engine */
   private Controller controller = null;
   private static boolean debug = false;

   /**
    * Construct and initialize the conversion
    */
   public Mp4ToMultiplexConverter(){
      super();
      // This only reports missing support as an event and still lets construction finish, so
      // convert has to repeat the check.
      if (!ConversionManager.isM2tSupported()){
         String text = "MPEG-4 binary to MPEG-4 Multiplex binary conversion is not supported.";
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
      if (!ConversionManager.isM2tSupported()){
         String text = "MPEG-4 binary to MPEG-4 Multiplex binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }
      try {
         // Loading by name at run time means a missing or wrong class shows up as an exception,
         // which the catch turns into an error event and false.
         Class theClass = java.lang.Class.forName("unnamed.Mp4Multiplexer");
         this.controller = (Controller)theClass.newInstance();
      }
      catch(Exception e) {
         String text = "Error converting from MPEG-4 binary to MPEG-4 Multiplex binary exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
         if (debug) e.printStackTrace();
         return false;
      }
      if (this.controller == null) {
         String text = "MPEG-4 binary to MPEG-4 Multiplex binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }

      // parameterize and run the converter
      try {
         // translate the download mode into the engine's mode
         int mode=0;
         // Priority 0 gives mode 3, priority 1 gives mode 2, and priorities 2 and 3 both give mode
         // 1; any other value leaves mode at 0.
         switch (super.priority) {
            case 0: mode=3; break;
            case 1: mode=2; break;
            case 2: mode=1; break;
            case 3: mode=1; break;
         }
         if (debug) {
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Trif.convert() -   inputFilename="+ this.inputFile.path));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Trif.convert() -  outputFilename="+ this.outputFile.path));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Trif.convert() -      hintFormat="+ this.input.bitrate));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Trif.convert() -  hintPacketSize="+ this.input.bufferConfig));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Trif.convert() - bufferSizeLimit=\""+ this.input.bufferConfig +"\""+
               " type="+ this.input.bufferConfig.type +
               " size="+ this.input.bufferConfig.size +
               " time="+ this.input.bufferConfig.time));
         }
         // Mode, enabled, level (from bitrate) and cell (from bufferConfig) are all set before
         // lookup runs; a null input or bufferConfig throws here and ends in the catch with false.
         this.controller.setMode(mode);
         this.controller.setEnabled(true);

         this.controller.setLevel(this.input.bitrate); 

         this.controller.setCell(this.input.bufferConfig.type,
                            this.input.bufferConfig.size,
                            this.input.bufferConfig.time);

         int status = this.controller.lookup(this.inputFile.path, this.outputFile.path);
         if (debug) fireEvent(new ConverterEvent(this, 1, 0,
            "Mp42Mv4.convert() - status="+ status));
         // Only status 0 counts as success; any other value reports the bitrate hint and returns
         // false.
         if (status != 0) {
            String text = "Error can not export to MPEG-4 Multiplex file. Possible problem is the need for a higher bitrate.";
            fireEvent(new ConverterEvent(this, 3, 0, text));
            this.controller = null;
            return false;
         }
         double level = this.controller.getLevel();
         // Rounds the delay to two decimals: 2.348 becomes (int)(234.8 + 0.5) = 235, then 2.35.
         // The cast truncates toward zero, so negative values round differently.
         level = 0.01 * (int)(100 * level + 0.5);
         String text = "    Generated MPEG-4 Multiplex file - "+ this.outputFile.path +
            " with an initial delay of "+ level +"s";
         fireEvent(new ConverterEvent(this, 0, 0, text));
      }
      catch(Exception e) {
         String text = "Error converting from MPEG-4 binary to MPEG-4 Multiplex binary exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
         if (debug) e.printStackTrace();
         this.controller = null;
         return false;
      }
      // The controller is dropped on every exit after it loads, so the next convert loads a fresh
      // one.
      this.controller = null;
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
      // Only an Mp4MuxArgs is kept; any other type, or null, is ignored and the earlier options
      // stay in place.
      if (file instanceof Mp4MuxArgs)
         this.input = (Mp4MuxArgs)file;
      return;
   }

   /** Parameters for this converter */
   private Mp4MuxArgs input = null;

   /** binary file for the conversion */
   public XmtFile inputFile = null;

   /** mp4mux file for the conversion */
   public XmtFile outputFile = null;
}

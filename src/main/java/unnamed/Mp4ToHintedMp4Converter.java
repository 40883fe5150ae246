package unnamed;

/**
 * Hints an MPEG-4 file through an engine loaded by name. Input and output files are public fields,
 * and there is no cancellation or progress tracking.
 */
public class Mp4ToHintedMp4Converter extends ConverterBase {

   /** Parameterized conversion engine */
   private Mp4Hinter engine = null;
   private static boolean debug = false;

   /**
    * Construct and initialize the conversion
    */
   public Mp4ToHintedMp4Converter(){
      super();
      if (!ConversionManager.isM2hSupported()){
         String text = "MPEG-4 binary to hinted MPEG-4 binary conversion is not supported.";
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
      if (!ConversionManager.isM2hSupported()){
         String text = "MPEG-4 binary to hinted MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }
      try {
         // The class name is resolved on every run. If loading fails, convert() returns false with
         // a level 3 event.
         Class theClass = java.lang.Class.forName("unnamed.Mp4HintEngine");
         this.engine = (Mp4Hinter)theClass.newInstance();
      }
      catch(Exception e) {
         String text = "Error converting from MPEG-4 binary to hinted MPEG-4 binary exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
         if (debug) e.printStackTrace();
         return false;
      }
      if (this.engine == null) {
         String text = "MPEG-4 binary to hinted MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }

      // parameterize and run the converter
      try {
         if (debug) {
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mh4.convert() -  inputFilename="+ this.inputFile.path));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mh4.convert() - outputFilename="+ this.outputFile.path));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mh4.convert() -     hintFormat="+ this.input.hintFormat));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Mh4.convert() - hintPacketSize="+ this.input.hintPacketSize));
         }
         // The input has to be set before the output. setOutput also carries the hint format and
         // the packet size.
         this.engine.setInput(this.inputFile.path);
         this.engine.setOutput(this.outputFile.path, this.input.hintFormat, this.input.hintPacketSize);
         this.engine.run();
         // The success notice is sent only if run() returned without throwing.
         String text = "    Generated Hinted MPEG-4 file - "+ this.outputFile.path;
         fireEvent(new ConverterEvent(this, 0, 0, text));
      }
      catch(Exception e) {
         String text = "Error converting from MPEG-4 binary to hinted MPEG-4 binary exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
         if (debug) e.printStackTrace();
         this.engine = null;
         return false;
      }
      this.engine = null;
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
      // Other option types are ignored and the previous value is kept.
      if (file instanceof HintedMp4Options)
         this.input = (HintedMp4Options)file;
      return;
   }

   /** Parameters for this converter */
   private HintedMp4Options input = null;

   /** binary file for the conversion */
   public XmtFile inputFile = null;

   /** hinted binary file for the conversion */
   public XmtFile outputFile = null;
}

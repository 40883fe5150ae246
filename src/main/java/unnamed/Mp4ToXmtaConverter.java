package unnamed;

/**
 * Decodes through an engine loaded by name. inputFile is a public field and has to be assigned
 * before convert().
 */
public class Mp4ToXmtaConverter extends ConverterBase {

   /** Parameterized conversion engine */
   private volatile Mp4Decoder engine = null;
   private static boolean debug = false;

   /**
    * Construct and initialize the conversion
    */
   public Mp4ToXmtaConverter(){
      super();
      if (!ConversionManager.isM2aSupported()){
         String text = "MPEG-4 binary to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return;
      }
   }

   /**
    * This method allows conversion to be cancelled
    */
   public void cancel(){
      if (!ConversionManager.isM2aSupported()){
         String text = "MPEG-4 binary to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return;
      }
      Mp4Decoder engine = this.engine;
      if (engine == null) {
         return;
      }

      engine.cancel();
   }

   /**
    * the method that conversion is performed
    */
   public boolean convert() {
      if (!ConversionManager.isM2aSupported()){
         String text = "MPEG-4 binary to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }
      try {
         // The engine is created fresh for each conversion. A load or cast failure is reported at
         // level 3.
         Class theClass = java.lang.Class.forName("unnamed.SceneDecoder");
         this.engine = (Mp4Decoder)theClass.newInstance();
      }
      catch(Exception e) {
         String text = "Error converting from MPEG-4 binary to XMT-A  exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
         if (this.debug) e.printStackTrace();
         return false;
      }
      if (this.engine == null) {
         String text = "MPEG-4 binary to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }

      // parameterize and run the converter
      boolean status = false;
      try {
         if (debug) {
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Xmta.convert() -     inputFilename="+ this.inputFile.path));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Xmta.convert() -    mediaDirectory="+ this.input.directory));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Mp42Xmta.convert() - mediaFileNameStub="+ this.input.fileName));
         }
         // The media directory and file name stub come from the options and are passed directly to
         // decode.
         status = this.engine.decode(this.inputFile.path, this.reportFile.document, this.input.directory, this.input.fileName);
         // A false result from decode returns false without firing any error event, so the engine
         // is expected to report its own failure.
         if (!status) {
            this.engine = null;
            return status;
         }
      }
      catch(Exception e) {
         String text = "Error converting from MPEG-4 binary to XMT-A exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
         if (debug) e.printStackTrace();
         this.engine = null;
         return false;
      }
      // The engine is cleared on every exit path after a successful load, so getProgress() falls
      // back to 0.
      this.engine = null;
      return true;
   }

   /**
    * Reports the progress of the running conversion
    */
   public int getProgress() {
      if (!ConversionManager.isM2aSupported()){
         String text = "MPEG-4 binary to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return 0;
      }
      Mp4Decoder engine = this.engine;
      if (engine == null)
         return 0;
      return engine.getProgress();
   }

   /**
    * This method setup input, output, and report files for the conversion.
    * These must be called before the convert method is invoked.
    */
   public void setInput(BaseOptions file){
      // Other option types are ignored and the previous value is kept.
      if (file instanceof FileLocation)
         this.input = (FileLocation)file;
      return;
   }
   public void setReport(XmtFile file){
      if (file instanceof ConversionFolder)
         this.reportFile = (ConversionFolder)file;
      return;
   }

   /** Parameters for this converter */
   private FileLocation input = null;

   /** binary file for the conversion */
   public XmtFile inputFile = null;

   /** Report location for this converter */
   private ConversionFolder reportFile = null;
}

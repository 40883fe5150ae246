package unnamed;

/**
 * Encodes through an engine loaded by name. No output setter is shown, so outputFile is assigned
 * directly as a public field.
 */
public class XmtaToMp4Converter extends ConverterBase {

   /** Parameterized converter instance */
   private volatile XmtaEncoder engine = null;
   private static boolean debug = false;

   /**
    * Construct and initialize the conversion
    */
   public XmtaToMp4Converter(){
      super();
      if (!ConversionManager.isA2mSupported()){
         String text = "XMT-A to MPEG-4 binary conversion is not supported.";
System.out.println("Xmta2Mp4 constructor - " + text);
         fireEvent(new ConverterEvent(this, 3, 0, text));
System.out.println("Xmta2Mp4 constructor - " + text);
         return;
      }
   }

   /**
    * This method allows conversion to be cancelled
    */
   public void cancel(){
      if (!ConversionManager.isA2mSupported()){
         String text = "XMT-A to MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return;
      }
      XmtaEncoder engine = this.engine;
      if (engine == null) {
         return;
      }

      engine.cancel();
   }

   /**
    * This is the method that conversion is performed
    */
   public boolean convert() {
      if (!ConversionManager.isA2mSupported()){
         String text = "XMT-A to MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }
      try {
         // The engine class is resolved by name on every call. A load or cast failure returns
         // false with a level 3 event.
         Class theClass = java.lang.Class.forName("unnamed.XmtaBifsEncoder");
         this.engine = (XmtaEncoder)theClass.newInstance();
      }
      catch(Exception e) {
         String text = "Error converting from XMT-A to MPEG-4 binary exception="+e;
System.out.println("Xmta2Mp4 constructor - " + text);
         fireEvent(new ConverterEvent(this, 3, 0, text));
System.out.println("Xmta2Mp4 constructor - " + text);
         if (debug) e.printStackTrace();
         return false;
      }
      if (this.engine == null) {
         String text = "XMT-A to MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }

      // parameterize and run the converter
      try {
         if (debug) {
            fireEvent(new ConverterEvent(this, 1, 0,
               "Xmta2Mp4.convert() -    outputFilename="+ this.outputFile.path));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Xmta2Mp4.convert() -          xmtaPath="+ this.input.label));
         }
         // The input's label is used as the XMT-A source path.
         this.engine.setXmtaPath(this.input.label);
         // The document is encoded into the output's path.
         this.engine.encode(this.reportFile.document, this.outputFile.path);
         // The "Generated" notice is sent only when the input's enabled flag is false.
         if (!input.enabled) {
            String text = "    Generated MPEG-4 file - "+ this.outputFile.path;
            fireEvent(new ConverterEvent(this, 0, 0, text));
         }
      }
      catch(Exception e) {
         String text = "Error converting from XMT-A to MPEG-4 binary  exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
         if (debug) e.printStackTrace();
         this.engine = null;
         return false;
      }
      // The engine is released after each run, so status and cancel become no-ops once convert()
      // has finished.
      this.engine = null;
      return true;
   }

   /**
    * Reports the progress of the running conversion
    */
   public int getProgress() {
      if (!ConversionManager.isA2mSupported()){
         String text = "XMT-A to MPEG-4 binary conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return 0;
      }
      XmtaEncoder engine = this.engine;
      if (engine == null)
         return 0;
      return engine.getProgress();
   }

   /**
    * This method setup input, output, and report files for the conversion.
    * The parameter file must be called before the convert method is invoked.
    */
   public void setInput(BaseOptions file){
      // Inputs that are not DefaultTestOptions are ignored and the previous value is kept.
      if (file instanceof DefaultTestOptions)
         this.input = (DefaultTestOptions)file;
      return;
   }
   public void setReport(XmtFile file){
      if (file instanceof ConversionFolder)
         this.reportFile = (ConversionFolder)file;
      return;
   }


   /** Input options for this converter */
   private DefaultTestOptions input = null;

   /** Output file for this converter */
   public XmtFile outputFile = null;

   /** Report location for this converter */
   private ConversionFolder reportFile = null;
}

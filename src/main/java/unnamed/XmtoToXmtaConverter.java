/*
 * Runs an XMT-O to XMT-A conversion. It loads a Converter by class name, re-fires the engine's log
 * events as this converter's own events, and feeds the engine options taken from the
 * SystemTestOptions given to setInput. Those options become two objects: a ConvertContext with the
 * user-defined custom test values, and a PlatformDetector with the predefined system tests plus
 * the included and excluded tags and locales. The engine then converts from the report folder's
 * document into the output folder's document, so setInput, setReport and setOutput must all be
 * called first.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public class XmtoToXmtaConverter extends ConverterBase {

   /** Parameterized converter instance */
   private volatile Converter engine = null;
   private static boolean debug = false;

   /**
    * Construct and initialize the conversion
    */
   public XmtoToXmtaConverter(){
      super();
      // This only reports missing support as an event; the object is still built, and convert,
      // cancel and getProgress each repeat the check.
      if (!ConversionManager.isO2aSupported()){
         String text = "XMT-O to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return;
      }
   }

   /**
    * This method allows conversion to be cancelled
    */
   public void cancel(){
      if (!ConversionManager.isO2aSupported()){
         String text = "XMT-O to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return;
      }
      // Copying the volatile field to a local means that if convert clears the field between the
      // null check and the call, the call still cannot throw NullPointerException.
      Converter engine = this.engine;
      if (engine == null) {
         return;
      }

      engine.cancel();
   }

   /**
    * This is the method that conversion is performed
    */
   public boolean convert() {
      if (!ConversionManager.isO2aSupported()){
         String text = "XMT-O to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }
      try {
         // Loading by name at run time turns a missing or wrong class into an exception, which the
         // catch reports before returning false.
         Class theClass = java.lang.Class.forName("unnamed.Xmto2XmtaConverter");
         this.engine = (Converter)theClass.newInstance();
      }
      catch(Exception e) {
         String text = "Error converting from XMT-O to XMT-A exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
   		 if (debug) e.printStackTrace();
         this.engine = null;
         return false;
      }
      if (this.engine == null) {
         String text = "XMT-O to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return false;
      }

      // hookup listeners from the converter engine
      engine.addLogListener(new ConversionListener() {
         public void onCompleted(ConverterEvent e) {
            fireEvent(new ConverterEvent(XmtoToXmtaConverter.this, e.level, e.code, e.message));
         }
         public void onFailed(ConverterEvent e) {
            fireEvent(new ConverterEvent(XmtoToXmtaConverter.this, e.level, e.code, e.message));
         }
         public void onStarted(ConverterEvent e) {
            fireEvent(new ConverterEvent(XmtoToXmtaConverter.this, e.level, e.code, e.message));
         }
         public void onProgress(ConverterEvent e) {
            fireEvent(new ConverterEvent(XmtoToXmtaConverter.this, e.level, e.code, e.message));
         }
         public void onOther(ConverterEvent e) {
            fireEvent(new ConverterEvent(XmtoToXmtaConverter.this, e.level, e.code, e.message));
         }
      });
   	// parameterize and run the converter
   	try {
         if (debug) {
            fireEvent(new ConverterEvent(this, 1, 0,
               "Xmto2Xmta.convert() -                      xmtoPath="+ this.input.documentPath));
            fireEvent(new ConverterEvent(this, 1, 0,
               "Xmto2Xmta.convert() -               xmtaMediaPrefix="+ this.input.getMediaPrefix()));
         }
   		// The input document path goes to setOutputFile and the media prefix to setOutputDir. The
   		// actual output and report documents are passed to convert() below.
   		this.engine.setOutputFile(this.input.documentPath);
   		this.engine.setOutputDir(this.input.getMediaPrefix());

      	// Each name from getCustomTestNames maps to its value, and a repeated name keeps its last
      	// value. A null name or value makes Hashtable.put throw NullPointerException, which the
      	// catch turns into false. 89 is only the initial capacity.
      	ConvertContext context = new ConvertContext();
         // input values for custom tests
         Hashtable userDefinedCustomTestValues = new Hashtable(89);
         Enumeration itNames = this.input.getCustomTestNames();
         while (itNames.hasMoreElements()) {
            String name = (String)itNames.nextElement();
            userDefinedCustomTestValues.put(name, this.input.getCustomTest(name));
         }
         context.setCustomTestValues(userDefinedCustomTestValues);
         this.engine.setContext(context);
         // The debug dump runs only when there are custom values, and it lists them in Hashtable
         // order, not in input order.
         if (debug && !userDefinedCustomTestValues.isEmpty()) {
            StringBuffer sb = new StringBuffer();
            sb.append("Xmto2Xmta.convert() - userDefinedCustomTestValues   ");
            Enumeration it = userDefinedCustomTestValues.keys();
            while (it.hasMoreElements()) {
               String name = (String)it.nextElement();
               Object value = userDefinedCustomTestValues.get(name);
               sb.append(name).append("=").append(value).append(" ");
            }
            fireEvent(new ConverterEvent(this, 1, 0, sb.toString()));
         }
         // platform tests
         PlatformDetector settings = new PlatformDetector();
         if (this.input.audioDescriptionSet)
            settings.audioDescription = this.input.audioDescription;
         if (this.input.bitrateSet)
            settings.bitrate = this.input.bitrate;
         if (this.input.captionsSet)
            settings.captions = this.input.captions;
         if (this.input.overdubSet)
            settings.overdub = this.input.overdub;
         if (this.input.screenDepthSet)
            settings.colorDepth = this.input.screenDepth;
         if (this.input.screenSize != null)
            settings.setScreenSize(this.input.screenSize);
         if (this.input.cpu != null && !this.input.cpu.equals(""))
            settings.setArch(this.input.cpu);
         if (this.input.operatingSystem != null && !this.input.operatingSystem.equals(""))
            settings.setOs(this.input.operatingSystem);

         // Components become included tags and required entries become excluded tags.
         Enumeration itComponents = this.input.getComponents();
         while (itComponents.hasMoreElements()) {
            settings.addIncludedTag((String)itComponents.nextElement());
         }
         Enumeration itRequired = this.input.getRequired();
         while (itRequired.hasMoreElements()) {
            settings.addExcludedTag((String)itRequired.nextElement());
         }
         Enumeration itLangs = this.input.getLanguages();
         while (itLangs.hasMoreElements()) {
            // Every language element must be a Language; any other type throws ClassCastException,
            // which the catch below handles.
            settings.addIncludedLocale((Language) itLangs.nextElement());
         }
   		this.engine.setSettings(settings);

         if (debug){
            // input values for predefined tests
            if (this.input.audioDescriptionSet)
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -         getSystemTestAudioDesc="+ this.input.audioDescription));
            if (this.input.bitrateSet)
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -           getSystemTestBitrate="+ this.input.bitrate));
            if (this.input.captionsSet)
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -          getSystemTestCaptions="+ this.input.captions));
            // The getters are called again because the enumerations used above are already
            // exhausted by their loops.
            Enumeration components = this.input.getComponents();
            while (components.hasMoreElements()) {
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -        getSystemTestComponents="+ components.nextElement()));
            }
            if (this.input.cpu != null && !this.input.cpu.equals(""))
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -               getSystemTestCPU="+ this.input.cpu));
            Enumeration languages = this.input.getLanguages();
            while (languages.hasMoreElements()) {
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -         getSystemTestLanguages="+ languages.nextElement()));
            }
            if (this.input.operatingSystem != null && !this.input.operatingSystem.equals(""))
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -   getSystemTestOperatingSystem="+ this.input.operatingSystem));
            if (this.input.overdubSet)
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() - getSystemTestOverdubOrSubtitle="+ this.input.overdub));
            Enumeration required = this.input.getRequired();
            while (required.hasMoreElements()) {
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -         getSystemTestRequireds="+ required.nextElement()));
            }
            if (this.input.screenDepthSet)
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -       getSystemTestScreenDepth="+ this.input.screenDepth));
            if (this.input.screenSize != null)
               fireEvent(new ConverterEvent(this, 1, 0,
                  "Xmto2Xmta.convert() -        getSystemTestScreenSize="+ this.input.screenSize));
         }
         // A null reportFile or outputFile, left by a missing setReport or setOutput, throws here
         // and the run returns false.
         this.engine.convert(this.reportFile.document, this.outputFile.document);
      }
   	catch(Exception e) {
         String text = "Error converting from XMT-O to XMT-A exception="+e;
         fireEvent(new ConverterEvent(this, 3, 0, text));
   		 if (debug) e.printStackTrace();
         this.engine = null;
         return false;
   	}
      // The engine is dropped after every run, so getProgress() reports 0 and cancel() does nothing
      // until the next convert().
      this.engine = null;
      return true;
   }

   /**
    * Reports the progress of the running conversion
    */
   public int getProgress() {
      if (!ConversionManager.isO2aSupported()){
         String text = "XMT-O to XMT-A conversion is not supported.";
         fireEvent(new ConverterEvent(this, 3, 0, text));
         return 0;
      }
      // The local copy keeps a concurrent clearing of the field from causing a
      // NullPointerException between the check and getProgress.
      Converter engine = this.engine;
      if (engine == null)
         return 0;
      return engine.getProgress();
   }

   /**
    * These methods setup input, output, and report files for the conversion.
    * These must be called before the convert method is invoked.
    */
   public void setInput(BaseOptions file){
      // Each setter keeps its argument only when it has the expected type; any other type, or
      // null, leaves the earlier value unchanged.
      if (file instanceof SystemTestOptions)
         this.input = (SystemTestOptions)file;
      return;
   }
   public void setReport(XmtFile file){
      if (file instanceof ConversionFolder)
         this.reportFile = (ConversionFolder)file;
      return;
   }
   public void setOutput(XmtFile file){
      if (file instanceof ConversionFolder)
         this.outputFile = (ConversionFolder)file;
      return;
   }


   /** Input options for this converter */
   private SystemTestOptions input = null;

   /** Report location for this converter */
   private ConversionFolder reportFile = null;

   /** Output location for this converter */
   private ConversionFolder outputFile = null;
}

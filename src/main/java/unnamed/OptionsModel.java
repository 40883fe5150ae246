package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.EventListenerList;

/**
 * OptionsModel holds the configuration values used by the application
 * together with their default values.<p>
 *
 * The user-customizable settings are read from and written to the user
 * profile file on disk. Every change is saved to the profile and reported
 * to the registered listeners.
 */
public class OptionsModel implements BasicOptions,      CopyrightOptions,
                                     DirectoryOptions,  XmtoOptions,
                                     Rap2XmtoOptions2,  OptionsBase,
                                     MetadataSettings,  PathSettings, 
                                     SystemSettings,    HelpOptions {

private static boolean DEBUG_LOGGING = false;

// CPU identifier for the current process
private final static String CPU = PlatformDetector.detectArch();

// operating system identifier for the current process
private final static String OS = PlatformDetector.detectOs();

// screen color depth for the current process
private final static int SCREEN_DEPTH = PlatformDetector.detectColorDepth();

// screen dimensions for the current process
private final static Dimension SCREEN_SIZE =
    PlatformDetector.detectScreenSize();

// relative path to the xmt-a schemas from the application's root directory
private final static String RELATIVE_XMTA_SCHEMAS_PATH = 
    "schemas" + File.separator + "xmt-a" + File.separator;

// relative path to the xmt-o schemas from the application's root directory
private final static String RELATIVE_XMTO_SCHEMAS_PATH = 
    "schemas" + File.separator + "xmt-o" + File.separator;

// singleton instance
private static OptionsModel instance = null;

// default options
private Properties defaults = new Properties();

// configuration file
private String iniFile;

// listeners for this model
private EventListenerList listeners = new EventListenerList();

// resource bundle for this model
private ResourceBundle resBundle = ResourceBundle.getBundle(
                                                    "norlevan.resources.gui.model.OptionsModelRes",
                                                    Locale.getDefault());

// configuration for user settings
private Properties props = null;

// comment for the user profile file
private String profileComment;


/**
 * OptionsModel is a singleton
 *
 * @private
 */
private OptionsModel() {
    iniFile = AppDirectory.getDirectory() + "NorleVan.ini";

    profileComment = resBundle.getString("a");

    // create the defaults
    this.initDefaults();

    // use default object to create this one
    props = new Properties(defaults);

    // load the values from disk
    try {
        // Values read from the profile sit on top of the defaults, so any key missing from the
        // file is answered by the defaults table through Properties chaining.
        FileInputStream fis = new FileInputStream(iniFile);
        props.load(fis);
        fis.close();

        // now validate the values loaded
        this.validateUserProfile();
    }
    catch ( Exception e ) {
        // ignore if we can't load the profile
    }
}

/**
 * @param className the class to load
 * @return Class the class corresponding to the String representation
 * @see java.lang.Class#forName(java.lang.String)
 */
public static Class classForName( String className ) {
    try {
        return Class.forName( className );
    }
    catch ( ClassNotFoundException e ) {
        // The checked exception is turned into an error so callers need no try block.
        throw new NoClassDefFoundError( e.getMessage() );
    }
}

public static Class class$OptionsListener;

private void fireChange( IndexEvent e ) {
    Object listeners[] = this.listeners.getListenerList();

    // EventListenerList stores (class, listener) pairs in one flat array, so the loop steps back
    // by two from the last pair. Listeners registered last are notified first.
    for ( int i = listeners.length - 2; i >= 0; i -= 2 ) {
        // The class is looked up once and cached in the static field, so later events skip the
        // reflective lookup.
        if ( ( class$OptionsListener != null ? class$OptionsListener :
               ( class$OptionsListener = classForName( "unnamed.OptionsListener2" ) ) ) ==
            listeners[i] ) {
            ( (OptionsListener2)listeners[i + 1] ).optionsChanged( e );
        }
    }
}

/**
 * @return int the current user-customizable bit rate
 * @see BasicOptions#getMaxMemory()
 */
public int getMaxMemory() {
    int maxMemory;

    try {
        // When the key is absent from the profile, getProperty returns the default "5000000".
        maxMemory = new Integer(props.getProperty("BitRate")).
                    intValue();
    }
    catch ( Exception e ) {
        // this is pretty nasty but it should never happen since we validate
        // the profile before allowing these methods here
        props.remove("BitRate");
        maxMemory = 5000000;
    }

    return maxMemory;
}

/**
 * @return the default bit rate
 * @see BasicOptions#getDefaultBitRate()
 */
public int getDefaultBitRate() {
    return 5000000;
}

/**
 * @return boolean the current value representing the conversion flag
 * @see BasicOptions#isConversionFlag()
 */
public boolean isConversionFlag() {
    return Boolean.valueOf(props.getProperty("ConversionFlag")).
            booleanValue();
}

/**
 * @return String the current value of the input directory
 * @see BasicOptions#getInputDirectory()
 */
public String getInputDirectory() {
    return props.getProperty("InputDirectory");
}

/**
 * @return String the current value of the output directory
 * @see BasicOptions#getOutputDirectory()
 */
public String getOutputDirectory() {
    return props.getProperty("OutputDirectory");
}

/**
 * @return the current user-customizable values of the custom test
 * false elements
 */
public Vector getCustomTestFalseElements() {
    return parseList("CustomTestFalseElements");
}

/**
 * @return the current user-customizable values of the custom test
 * true elements
 */
public Vector getCustomTestTrueElements() {
    return parseList("CustomTestTrueElements");
}

/**
 * @return the current user-customizable value for whether the file
 * previewer automatically previews content
 */
public boolean isFilePreviewerAutoPreviewContent() {
    return Boolean.valueOf(props.getProperty(
            "FilePreviewerAutoPreviewContent")).
            booleanValue();
}

/**
 * @return the current user-customizable value for the web browser
 * @see HelpOptions#getHelpBrowser()
 */
public String getHelpBrowser() {
    return props.getProperty("HelpBrowser");
}

/**
 * @return the value used to indicate the default web browser
 * @see HelpOptions#getDefaultHelpBrowser()
 */
public String getDefaultHelpBrowser() {
    return defaults.getProperty("HelpBrowser");
}

/**
 * @return the current user-customizable value for the path to the 
 * local help files
 * @see HelpOptions#getHelpDirectory()
 */
public String getHelpDirectory() {
    return props.getProperty("HelpDirectory");
}

/**
 * @return the value used to indicate the default path to the 
 * local help files
 * @see HelpOptions#getDefaultHelpDirectory()
 */
public String getDefaultHelpDirectory() {
    return defaults.getProperty("HelpDirectory");
}

/**
 * @return the current user-customizable value for the name of the 
 * main local help file
 * @see HelpOptions#getHelpFileMain()
 */
public String getHelpFileMain() {
    return props.getProperty("HelpFileMain");
}

/**
 * @return the value used to indicate the default filename of the 
 * main help file
 * @see HelpOptions#getDefaultHelpFileMain()
 */
public String getDefaultHelpFileMain() {
    return defaults.getProperty("HelpFileMain");
}

/**
 * @return the current user-customizable URL for the web version 
 * of the help files
 * @see HelpOptions#getHelpWebPage()
 */
public String getHelpWebPage() {
    return props.getProperty("HelpWebPage");
}

/**
 * @return the current user-customizable value for the default hint format
 * used in the encode parameters
 * @see BasicOptions#getHintFormat()
 */
public int getHintFormat() {
    int hintFormat;

    try {
        // Uses the same fallback as getMaxMemory: the bad entry is removed and 0 is returned,
        // matching getDefaultHintFormat.
        hintFormat = new Integer(props.getProperty(
                                   "HintFormat")).intValue();
    }
    catch ( Exception e ) {
        // this is pretty nasty but it should never happen since we validate
        // the profile before allowing these methods here
        props.remove("HintFormat");
        hintFormat = 0;
    }

    return hintFormat;
}

/**
 * @return the value used to indicate the default hint format
 * @see BasicOptions#getDefaultHintFormat()
 */
public int getDefaultHintFormat() {
    return 0;
}

/**
 * @return the current user-customizable value for the size of the 
 * hint packet used in the encode parameters
 * @see BasicOptions#getHintPacketSize()
 */
public int getHintPacketSize() {
    int hintPacketSize;

    try {
        // Uses the same fallback: the bad entry is removed and 1460 is returned, matching
        // getDefaultHintPacketSize.
        hintPacketSize = new Integer(props.getProperty(
                                      "HintPacketSize")).
                         intValue();
    }
    catch ( Exception e ) {
        // this is pretty nasty but it should never happen since we validate
        // the profile before allowing these methods here
        props.remove("HintPacketSize");
        hintPacketSize = 1460;
    }

    return hintPacketSize;
}

/**
 * @return the value used to indicate the default hint packet size used in
 * the encode parameters
 * @see BasicOptions#getDefaultHintPacketSize()
 */
public int getDefaultHintPacketSize() {
    return 1460;
}

/**
 * @return String the current value of the input file type
 * @see DirectoryOptions#getInputFileType()
 */
public String getInputFileType() {
    return props.getProperty("InputFileType");
}

/**
 * @return the current user-customizable value for the level of logging
 * @see BasicOptions#getLogErrorLevel()
 */
public int getLogErrorLevel() {
    int logErrorLevel;

    try {
        // Uses the same fallback: the bad entry is removed and 3 is returned, matching
        // getDefaultLogErrorLevel.
        logErrorLevel = new Integer(props.getProperty(
                                     "LogErrorLevel")).
                        intValue();
    }
    catch ( Exception e ) {
        // this is pretty nasty but it should never happen since we validate
        // the profile before allowing these methods here
        props.remove("LogErrorLevel");
        logErrorLevel = 3;
    }

    return logErrorLevel;
}

/**
 * @return the value used to indicate the default log error level
 * @see BasicOptions#getDefaultLogErrorLevel()
 */
public int getDefaultLogErrorLevel() {
    return 3;
}

/**
 * @return the current user-customizable value for the MVR buffer
 * size used in the encode parameters
 * @see BasicOptions#getMvrBufferSizeLimit()
 */
public String getMvrBufferSizeLimit() {
    return props.getProperty("MvrBufferSizeLimit");
}

/**
 * @return the value used to indicate the default MVR buffer size limit
 * @see BasicOptions#getDefaultMvrBufferSizeLimit()
 */
public String getDefaultMvrBufferSizeLimit() {
    return "min 5.0 700K";
}

/**
 * @return OptionsModel a shared instance of this class
 */
public static OptionsModel getInstance() {
    // The instance is created on first call and reused afterwards. Every getter and setter works
    // on this one shared profile.
    if ( instance == null ) {
        instance = new OptionsModel();
    }

    return instance;
}

/**
 * @return String the current value of the output file type
 * @see DirectoryOptions#getOutputFileType()
 */
public String getOutputFileType() {
    return props.getProperty("OutputFileType");
}

// split the space-separated value of the key into a vector
private Vector parseList( String key ) {
    Vector v = new Vector();
    String p = props.getProperty(key);

    // A missing key gives an empty vector rather than null, so callers can always iterate the
    // result.
    if ( p != null ) {
        // StringTokenizer skips runs of spaces, so "a  b" yields two elements and an empty value
        // yields an empty vector.
        StringTokenizer t = new StringTokenizer(p, " ");

        while ( t.hasMoreTokens() ) {
            v.add(t.nextToken());
        }

        return v;
    }
    else {
        return v;
    }
}

/**
 * @return the current user-customizable value for the path to the 
 * generated images
 * @see Rap2XmtoOptions2#getRap2XmtoImageDirectory()
 */
public String getRap2XmtoImageDirectory() {
    return props.getProperty("Rap2XmtoImageDirectory");
}

/**
 * @return the value used to indicate the default path to the 
 * generated images
 * @see Rap2XmtoOptions2#getDefaultRap2XmtoImageDirectory()
 */
public String getDefaultRap2XmtoImageDirectory() {
    String dir = System.getProperty("user.dir");

    // A trailing separator is added so relative names can be appended directly, for example
    // "/home/u" becomes "/home/u/".
    if ( !dir.endsWith(File.separator) ) {
        dir += File.separator;
    }

    return dir;
}

/**
 * @return the current user-customizable value for the offset to the 
 * path to the generated images
 * @see Rap2XmtoOptions2#getRap2XmtoImageDirectoryOffset()
 */
public String getRap2XmtoImageDirectoryOffset() {
    return props.getProperty("Rap2XmtoImageDirectoryOffset");
}

/**
 * @return the value used to indicate the default offset to the 
 * path to the generated images
 * @see Rap2XmtoOptions2#getDefaultRap2XmtoImageDirectoryOffset()
 */
public String getDefaultRap2XmtoImageDirectoryOffset() {
    return "";
}

/**
 * @return boolean the current value of the system test audio description flag
 * @see SystemSettings#isSystemTestAudioDesc()
 */
public boolean isSystemTestAudioDesc() {
    return Boolean.valueOf(props.getProperty("SystemTestAudioDesc")).
            booleanValue();
}

/**
 * @return boolean the default value of the system test audio description flag
 * @see SystemSettings#isDefaultSystemTestAudioDesc()
 */
public boolean isDefaultSystemTestAudioDesc() {
    return false;
}

/**
 * @return String the current system test CPU
 * @see SystemSettings#getSystemTestCPU()
 */
public String getSystemTestCPU() {
    return props.getProperty("SystemTestCPU");
}

/**
 * @return String the CPU detected for the current process
 * @see SystemSettings#getDefaultSystemTestCPU()
 */
public String getDefaultSystemTestCPU() {
    return CPU;
}

/**
 * @return boolean the current value of the system test captions flag
 * @see SystemSettings#isSystemTestCaptions()
 */
public boolean isSystemTestCaptions() {
    return Boolean.valueOf(props.getProperty("SystemTestCaptions")).
            booleanValue();
}

/**
 * @return boolean the default value of the system test captions flag
 * @see SystemSettings#isDefaultSystemTestCaptions()
 */
public boolean isDefaultSystemTestCaptions() {
    return false;
}

/**
 * @return Vector the current system test components
 * @see SystemSettings#getSystemTestComponents()
 */
public Vector getSystemTestComponents() {
    return parseList("SystemTestComponents");
}

/**
 * @return Vector an empty vector
 * @see SystemSettings#getDefaultSystemTestComponents()
 */
public Vector getDefaultSystemTestComponents() {
    return new Vector();
}

/**
 * @return Vector the current system test languages
 * @see SystemSettings#getSystemTestLanguages()
 */
public Vector getSystemTestLanguages() {
    // Each space-separated token of the stored languages becomes one Language object, in stored
    // order.
    Vector localeStrings = parseList("SystemTestLanguages");
    Vector localeObjects = new Vector();

    Enumeration elements = localeStrings.elements();

    while ( elements.hasMoreElements() ) {
        String locale = (String)elements.nextElement();
        localeObjects.add(new Language(locale));
    }

    return localeObjects;
}

/**
 * @return Vector a vector holding only the locale detected for the
 *   current process
 * @see SystemSettings#getDefaultSystemTestLanguages()
 */
public Vector getDefaultSystemTestLanguages() {
    // The vector always holds exactly one element, the locale detected at call time.
    Language current = PlatformDetector.detectLocale();
    Vector forbidden = new Vector();
    forbidden.add(current);
    return forbidden;
}

/**
 * @return String the current system test operating system
 * @see SystemSettings#getSystemTestOperatingSystem()
 */
public String getSystemTestOperatingSystem() {
    return props.getProperty("SystemTestOperatingSystem");
}

/**
 * @return String the operating system detected for the current process
 * @see SystemSettings#getDefaultSystemTestOperatingSystem()
 */
public String getDefaultSystemTestOperatingSystem() {
    return OS;
}

/**
 * @return boolean the current value of the system test overdub or subtitle flag
 * @see SystemSettings#isSystemTestOverdubOrSubtitle()
 */
public boolean isSystemTestOverdubOrSubtitle() {
    return Boolean.valueOf(props.getProperty("SystemTestOverdubOrSubtitle")).
            booleanValue();
}

/**
 * @return boolean the default value of the system test overdub or subtitle flag
 * @see SystemSettings#isDefaultSystemTestOverdubOrSubtitle()
 */
public boolean isDefaultSystemTestOverdubOrSubtitle() {
    return true;
}

/**
 * @return Vector the current system test requireds
 * @see SystemSettings#getSystemTestRequireds()
 */
public Vector getSystemTestRequireds() {
    return parseList("SystemTestRequireds");
}

/**
 * @return Vector an empty vector
 * @see SystemSettings#getDefaultSystemTestRequireds()
 */
public Vector getDefaultSystemTestRequireds() {
    return new Vector();
}

/**
 * @return int the current user-customizable system test screen depth
 * @see SystemSettings#getSystemTestScreenDepth()
 */
public int getSystemTestScreenDepth() {
    int minColorDepth;

    try {
        // Uses the same fallback: the bad entry is removed and the detected screen depth is
        // returned, matching the default stored in initDefaults.
        minColorDepth = new Integer(props.getProperty(
                                     "SystemTestScreenDepth")).
                        intValue();
    }
    catch ( Exception e ) {
        // this is pretty nasty but it should never happen since we validate
        // the profile before allowing these methods here
        props.remove("SystemTestScreenDepth");
        minColorDepth = SCREEN_DEPTH;
    }

    return minColorDepth;
}

/**
 * @see SystemSettings#getDefaultSystemTestScreenDepth()
 * @return int the screen depth detected for the current process
 */
public int getDefaultSystemTestScreenDepth() {
    return SCREEN_DEPTH;
}

/**
 * @see SystemSettings#getSystemTestScreenSize()
 * @return Dimension the current user-customizable system test screen size
 */
public Dimension getSystemTestScreenSize() {
    Dimension minScreenSize;

    try {
        // The stored form is "width height", for example "1024 768" becomes Dimension(1024, 768).
        // A missing second token throws NoSuchElementException, and a null value fails in the
        // tokenizer; both fall to the catch.
        StringTokenizer tokens = new StringTokenizer(props.getProperty(
                                                        "SystemTestScreenSize"),
                                                     " ");
        int width = new Integer(tokens.nextToken()).intValue();
        int height = new Integer(tokens.nextToken()).intValue();
        minScreenSize = new Dimension(width, height);
    }
    catch ( Exception e ) {
        // this is pretty nasty but it should never happen since we validate
        // the profile before allowing these methods here
        props.remove("SystemTestScreenSize");
        // The bad entry is removed, so the default built from the detected screen size applies
        // again.
        minScreenSize = SCREEN_SIZE;
    }

    return minScreenSize;
}

/**
 * @see SystemSettings#getDefaultSystemTestScreenSize()
 * @return Dimension the screen size detected for the current process
 */
public Dimension getDefaultSystemTestScreenSize() {
    return SCREEN_SIZE;
}

/**
 * @return String the current XMT-A schema directory
 * @see MetadataSettings#getXmtaSchemaDirectory()
 */
public String getXmtaSchemaDirectory() {
    return props.getProperty("XmtaSchemaDirectory");
}

/**
 * @return String the default XMT-A schema directory
 * @see MetadataSettings#getDefaultXmtaSchemaDirectory()
 */
public String getDefaultXmtaSchemaDirectory() {
    String path = System.getProperty("user.dir");

    // The separator is added before the relative schema path, for example "/app" gives
    // "/app/schemas/xmt-a/" on a '/' platform.
    if ( !path.endsWith(File.separator) ) {
        path += File.separator;
    }

    return path + RELATIVE_XMTA_SCHEMAS_PATH;
}

/**
 * @return String the current XMT-A schema filename
 * @see MetadataSettings#getXmtaSchemaFilename()
 */
public String getXmtaSchemaFilename() {
    return props.getProperty("XmtaSchemaFilename");
}

/**
 * @return String the default XMT-A schema filename
 * @see MetadataSettings#getDefaultXmtaSchemaFilename()
 */
public String getDefaultXmtaSchemaFilename() {
    return "xmt-a.xsd";
}

/**
 * @return String the current XMT-A schema namespace
 * @see MetadataSettings#getXmtaSchemaNamespace()
 */
public String getXmtaSchemaNamespace() {
    return props.getProperty("XmtaSchemaNamespace");
}

/**
 * @return String the default XMT-A schema namespace
 * @see MetadataSettings#getDefaultXmtaSchemaNamespace()
 */
public String getDefaultXmtaSchemaNamespace() {
    return "urn:mpeg:mpeg4:xmta:schema:2002";
}

/**
 * @see CopyrightOptions#isXmtaValidationFlag()
 * @return boolean the current value of the user-customizable flag for
 *                 XMT-A schema validation
 */
public boolean isXmtaValidationFlag() {
    return Boolean.valueOf(props.getProperty("XmtaValidationFlag")).
            booleanValue();
}

/**
 * @see CopyrightOptions#isDefaultXmtaValidationFlag()
 * @return boolean the default value of the flag for
 *                 XMT-A schema validation
 */
public boolean isDefaultXmtaValidationFlag() {
    return true;
}

/**
 * @return boolean the current value for generating a bitmap
 * @see XmtoOptions#isXmtoGenerateBitmapFlag()
 */
public boolean isXmtoGenerateBitmapFlag() {
    return Boolean.valueOf(props.getProperty("XmtoGenerateBitmapFlag")).
            booleanValue();
}

/**
 * @return boolean the default value for generating a bitmap
 * @see XmtoOptions#isDefaultXmtoGenerateBitmapFlag()
 */
public boolean isDefaultXmtoGenerateBitmapFlag() {
    return false;
}

/**
 * @return String the current user-customizable value for the path to the 
 * generated images
 * @see XmtoOptions#getXmtoImageDirectory()
 */
public String getXmtoImageDirectory() {
    return props.getProperty("XmtoImageDirectory");
}

/**
 * @return the value used to indicate the default path to the 
 * generated images
 * @see XmtoOptions#getDefaultXmtoImageDirectory()
 */
public String getDefaultXmtoImageDirectory() {
    String dir = System.getProperty("user.dir");

    if ( !dir.endsWith(File.separator) ) {
        dir += File.separator;
    }

    return dir;
}

/**
 * @return String the current user-customizable value for the offset to the 
 * path to the generated images
 * @see XmtoOptions#getXmtoImageDirectoryOffset()
 */
public String getXmtoImageDirectoryOffset() {
    return props.getProperty("XmtoImageDirectoryOffset");
}

/**
 * @return the value used to indicate the default offset to the 
 * path to the generated images
 * @see XmtoOptions#getDefaultXmtoImageDirectoryOffset()
 */
public String getDefaultXmtoImageDirectoryOffset() {
    return "";
}

/**
 * @return String the current user-customizable value for the image scaling to 
 * the generated images
 * @see XmtoOptions#getXmtoScaling()
 */
public String getXmtoScaling() {
    return props.getProperty("XmtoScaling");
}

/**
 * @return the value used to indicate the default image scaling for
 * the generated images
 * @see XmtoOptions#getDefaultXmtoScaling()
 */
public String getDefaultXmtoScaling() {
    return "100%";
}

/**
 * @return String the current XMT-O schema directory
 * @see PathSettings#getXmtoSchemaDirectory()
 */
public String getXmtoSchemaDirectory() {
    return props.getProperty("XmtoSchemaDirectory");
}

/**
 * @return String the default XMT-O schema directory
 * @see PathSettings#getDefaultXmtoSchemaDirectory()
 */
public String getDefaultXmtoSchemaDirectory() {
    String path = System.getProperty("user.dir");

    // The separator is added before the relative schema path, for example "/app" gives
    // "/app/schemas/xmt-o/" on a '/' platform.
    if ( !path.endsWith(File.separator) ) {
        path += File.separator;
    }

    return path + RELATIVE_XMTO_SCHEMAS_PATH;
}

/**
 * @return String the current XMT-O schema filename
 * @see PathSettings#getXmtoSchemaFilename()
 */
public String getXmtoSchemaFilename() {
    return props.getProperty("XmtoSchemaFilename");
}

/**
 * @return String the default XMT-O schema filename
 * @see PathSettings#getDefaultXmtoSchemaFilename()
 */
public String getDefaultXmtoSchemaFilename() {
    return "xmt-o.xsd";
}

/**
 * @return String the current XMT-O schema namespace
 * @see PathSettings#getXmtoSchemaNamespace()
 */
public String getXmtoSchemaNamespace() {
    return props.getProperty("XmtoSchemaNamespace");
}

/**
 * @return String the default XMT-O schema namespace
 * @see PathSettings#getDefaultXmtoSchemaNamespace()
 */
public String getDefaultXmtoSchemaNamespace() {
    return "urn:mpeg:mpeg4:xmto:schema:2002";
}

/**
 * @see XmtoOptions#isXmtoUseMeterMetrics()
 * @return boolean the current value of whether XMT-O should use meter
 *                 metrics
 */
public boolean isXmtoUseMeterMetrics() {
    return Boolean.valueOf(props.getProperty("XmtoUseMeterMetrics")).
            booleanValue();
}

/**
 * @return boolean returns the default value for using meter metrics
 * @see XmtoOptions#isDefaultXmtoUseMeterMetrics()
 */
public boolean isDefaultXmtoUseMeterMetrics() {
    return true;
}

/**
 * @see #setXmtoValidationFlag(boolean)
 * @return boolean the current value of the user-customizable flag for
 *                 XMT-O schema validation
 */
public boolean isXmtoValidationFlag() {
    return Boolean.valueOf(props.getProperty("XmtoValidationFlag")).
            booleanValue();
}

/**
 * @see #isXmtoValidationFlag()
 * @return boolean the default value of the flag for
 *                 XMT-O schema validation
 */
public boolean isDefaultXmtoValidationFlag() {
    return true;
}

// initialize the default properties
private void initDefaults() {
    String rootDirectory = System.getProperty("user.dir");

    defaults.put("InputDirectory", rootDirectory);
    defaults.put("OutputDirectory", rootDirectory);
    defaults.put("InputFileType", "");
    defaults.put("OutputFileType", "");
    defaults.put("HintPacketSize",
                 "1460");
    defaults.put("HintFormat",
                 "0");
    defaults.put("BitRate",
                 "5000000");
    defaults.put("MvrBufferSizeLimit",
                 "min 5.0 700K");
    defaults.put("XmtoSchemaFilename",
                 "xmt-o.xsd");
    defaults.put("XmtaSchemaFilename",
                 "xmt-a.xsd");
    defaults.put("XmtoSchemaNamespace",
                 "urn:mpeg:mpeg4:xmto:schema:2002");
    defaults.put("XmtaSchemaNamespace",
                 "urn:mpeg:mpeg4:xmta:schema:2002");
    defaults.put("XmtoValidationFlag", "true");
    defaults.put("XmtaValidationFlag", "true");
    defaults.put("ConversionFlag", "true");
    defaults.put("MvrBufferSizeLimit",
                 "min 5.0 700K");
    defaults.put("XmtoScaling",
                 "100%");
    defaults.put("XmtoUseMeterMetrics", "true");
    defaults.put("XmtoGenerateBitmapFlag", "false");
    defaults.put("XmtoImageDirectoryOffset", "");
    defaults.put("Rap2XmtoImageDirectoryOffset", "");
    defaults.put("LogErrorLevel",
                 "3");
    defaults.put("CustomTestTrueElements", "");
    defaults.put("CustomTestFalseElements", "");
    defaults.put("SystemTestAudioDesc", "off");
    defaults.put("SystemTestCaptions", "off");
    defaults.put("SystemTestOverdubOrSubtitle",
                 "overdub");
    // The default follows the screen detected when the class loaded, so profiles without this key
    // adapt to the current machine.
    defaults.put("SystemTestScreenDepth",
                 String.valueOf(SCREEN_DEPTH));
    // Uses the space-separated form that getSystemTestScreenSize parses, for example "1280 1024".
    defaults.put("SystemTestScreenSize",
                 SCREEN_SIZE.width + " " + SCREEN_SIZE.height);
    defaults.put("SystemTestOperatingSystem", OS);
    defaults.put("SystemTestCPU", CPU);
    defaults.put("SystemTestLanguages",
                 PlatformDetector.detectLocale().toString());
    defaults.put("SystemTestComponents", "");
    defaults.put("SystemTestRequireds", "");
    defaults.put("FilePreviewerAutoPreviewContent",
                 "true");

    String baseDirectory = rootDirectory;

    // baseDirectory always ends with a separator, so the help, image and schema defaults below can
    // be built by plain concatenation.
    if ( !baseDirectory.endsWith(File.separator) ) {
        baseDirectory += File.separator;
    }

    String helpDirectory = baseDirectory;

    String helpSubdir = resBundle.getString("d");

    // An empty or absent subdirectory name leaves the help directory equal to the base directory.
    if ( ( helpSubdir != null ) && !helpSubdir.equals("") ) {
        helpDirectory += helpSubdir + File.separator;
    }

    defaults.put("HelpDirectory", helpDirectory);
    defaults.put("XmtoImageDirectory", baseDirectory);
    defaults.put("Rap2XmtoImageDirectory", baseDirectory);

    String helpBrowser = BrowserLauncher.findBrowser();

    // Properties extends Hashtable, which rejects null values, so a missing browser is stored as
    // an empty string.
    if ( helpBrowser == null ) {
        helpBrowser = "";
    }

    defaults.put("HelpBrowser", helpBrowser);
    defaults.put("XmtoSchemaDirectory",
                 baseDirectory + RELATIVE_XMTO_SCHEMAS_PATH);
    defaults.put("XmtaSchemaDirectory",
                 baseDirectory + RELATIVE_XMTA_SCHEMAS_PATH);
    defaults.put("HelpFileMain",
                 resBundle.getString("c"));
    defaults.put("HelpWebPage",
                 resBundle.getString("e"));
}

/**
 * save the current collection of user-configurable options to disk
 */
public void saveProfile() {
    try {
        FileOutputStream fos = new FileOutputStream(iniFile);
        // Properties.store writes only the entries set in props, not the chained defaults. The
        // file therefore holds only values that were loaded or changed.
        props.store(fos, profileComment);
        fos.close();
    }
    catch ( Exception e ) {
        if ( DEBUG_LOGGING ) {
            System.out.println("OptionsModel.saveProfile() - unable to save the profile " +
                               iniFile + " with the exception=" + e);
            e.printStackTrace();
        }
    }
}

/**
 * @param value int the user-customizable bit rate
 * @see BasicOptions#setMaxMemory(int)
 */
public void setMaxMemory( int value ) {
    if ( value < 0 ) {
        return;
    }

    // An unchanged value causes no disk write and no event. The same early return appears in every
    // setter.
    if ( value == getMaxMemory() ) {
        return;
    }

    // The profile is written before listeners are notified, so a listener that reloads from disk
    // sees the new value.
    props.put("BitRate", String.valueOf(value));
    this.saveProfile();
    this.fireChange(new IndexEvent(this, 111));
}

/**
 * @param value String the new value of the input directory
 * @see BasicOptions#setInputDirectory(java.lang.String)
 */
public void setInputDirectory( String value ) {
    // A null value throws NullPointerException here. The same holds for the other String setters.
    if ( value.equals(props.getProperty("InputDirectory")) ) {
        return;
    }

    props.put("InputDirectory", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this, 107));
}

/**
 * @param value String the new value of the output directory
 * @see BasicOptions#setOutputDirectory(java.lang.String)
 */
public void setOutputDirectory( String value ) {
    if ( value.equals(props.getProperty("OutputDirectory")) ) {
        return;
    }

    props.put("OutputDirectory", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this, 113));
}

/**
 * @param values the new user-customizable values of the custom test
 * false elements
 */
public void setCustomTestFalseElements( Vector values ) {
    setListProperty(values,                               // list to check
                    this.getCustomTestFalseElements(),    // current elements
                    "CustomTestFalseElements",            // key to use to update
                    136);                                 // event to fire for change
}

/**
 * @param values the new user-customizable values of the custom test
 * true elements
 */
public void setCustomTestTrueElements( Vector values ) {
    setListProperty(values,                               // list to check
                    this.getCustomTestTrueElements(),     // current elements
                    "CustomTestTrueElements",             // key to use to update
                    135);                                 // event to fire for change
}

/**
 * @param value the user-customizable value for whether the file
 * previewer automatically previews content
 */
public void setFilePreviewerAutoPreviewContent( boolean value ) {
    if ( value ==
        Boolean.valueOf(props.getProperty("FilePreviewerAutoPreviewContent")).
        booleanValue() ) {
        return;
    }

    props.put("FilePreviewerAutoPreviewContent",
              String.valueOf(value));
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     134));
}

/**
 * @param value the current user-customizable value for the web browser
 * @see HelpOptions#setHelpBrowser(java.lang.String)
 */
public void setHelpBrowser( String value ) {
    if ( value.equals(props.getProperty("HelpBrowser")) ) {
        return;
    }

    props.put("HelpBrowser", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     101));
}

/**
 * @param value the current user-customizable value for the path to the 
 * local help files
 * @see HelpOptions#setHelpDirectory(java.lang.String)
 */
public void setHelpDirectory( String value ) {
    if ( value.equals(props.getProperty("HelpDirectory")) ) {
        return;
    }

    props.put("HelpDirectory", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     102));
}

/**
 * @param value the current user-customizable value for the name of the 
 * main local help file
 * @see HelpOptions#setHelpFileMain(java.lang.String)
 */
public void setHelpFileMain( String value ) {
    if ( value.equals(props.getProperty("HelpFileMain")) ) {
        return;
    }

    props.put("HelpFileMain", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     103));
}

/**
 * @param hintFormat the new value of the hint format
 * @see BasicOptions#setHintFormat(int)
 */
public void setHintFormat( int hintFormat ) {
    if ( ( hintFormat < 0 ) && ( hintFormat < 4 ) ) {
        return;
    }

    if ( hintFormat == getHintFormat() ) {
        return;
    }

    props.put("HintFormat", String.valueOf(hintFormat));
    this.saveProfile();
    this.fireChange(new IndexEvent(this, 105));
}

/**
 * @param hintPacketSize the current value of the user-customizable hint
 *                       packet size
 * @see BasicOptions#setHintPacketSize(int)
 */
public void setHintPacketSize( int hintPacketSize ) {
    if ( hintPacketSize < 0 ) {
        return;
    }

    if ( hintPacketSize == getHintPacketSize() ) {
        return;
    }

    props.put("HintPacketSize",
              String.valueOf(hintPacketSize));
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     106));
}

/**
 * @param value String the new value of the input file type
 * @see DirectoryOptions#setInputFileType(java.lang.String)
 */
public void setInputFileType( String value ) {
    if ( value.equals(props.getProperty("InputFileType")) ) {
        return;
    }

    props.put("InputFileType", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this, 108));
}

/**
 * @param logErrorLevel the level of logging to use
 * @see BasicOptions#setLogErrorLevel(int)
 */
public void setLogErrorLevel( int logErrorLevel ) {
    if ( logErrorLevel == getLogErrorLevel() ) {
        return;
    }

    props.put("LogErrorLevel",
              String.valueOf(logErrorLevel));
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     109));
}

/**
 * @param mvrBufferSizeLimit the user-customizable value for the MVR buffer
 * size used in the encode parameters
 * @see BasicOptions#setMvrBufferSizeLimit(java.lang.String)
 */
public void setMvrBufferSizeLimit( String mvrBufferSizeLimit ) {
    if ( mvrBufferSizeLimit.equals(props.getProperty("MvrBufferSizeLimit")) ) {
        return;
    }

    // validate the input as being in the correct format
    EncodeParams params = new EncodeParams();

    // A value that fails the EncodeParams check is dropped without saving or firing an event.
    if ( !params.isValidBufferSizeLimit(mvrBufferSizeLimit) ) {
        if ( DEBUG_LOGGING ) {
            System.out.println("OptionsModel.setMvrBufferSizeLimit() - invalid MVR buffer size limit=" +
                               mvrBufferSizeLimit);
        }

        return;
    }

    props.put("MvrBufferSizeLimit", mvrBufferSizeLimit);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     112));
}

/**
 * @param value String the new value of the output file type
 * @see DirectoryOptions#setOutputFileType(java.lang.String)
 */
public void setOutputFileType( String value ) {
    if ( value.equals(props.getProperty("OutputFileType")) ) {
        return;
    }

    props.put("OutputFileType", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this, 114));
}

// set the int property
private void setIntProperty( int value, String key,
                             int eventValue ) {
    // An absent or non-numeric stored value makes Integer.valueOf throw NumberFormatException to
    // the caller.
    if ( value == Integer.valueOf(props.getProperty(key)).intValue() ) {
        return;
    }

    props.put(key, String.valueOf(value));
    this.saveProfile();
    this.fireChange(new IndexEvent(this, eventValue));
}

// set the string property
private void setStringProperty( String value, String key,
                                int eventValue ) {
    if ( value.equals(props.getProperty(key)) ) {
        return;
    }

    props.put(key, value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this, eventValue));
}

// set a space-separated list property unless it holds the same elements
private void setListProperty( Vector newValues,
                              Vector currentValues, String key,
                              int eventValue ) {
    // Order is ignored. Lists of equal size in which every new element is found in the current
    // list count as unchanged.
    if ( ( currentValues.size() == newValues.size() ) ) {
        boolean sameValues = true;
        Enumeration elements = newValues.elements();

        while ( elements.hasMoreElements() ) {
            if ( !currentValues.contains(elements.nextElement()) ) {
                sameValues = false;
                break;
            }
        }

        if ( sameValues ) {
            return;
        }
    }

    // Elements are joined with single spaces, for example [a, b] gives "a b", which is the form
    // parseList reads back.
    StringBuffer buf = new StringBuffer();

    Enumeration elems = newValues.elements();

    while ( elems.hasMoreElements() ) {
        buf.append(elems.nextElement().toString());

        if ( elems.hasMoreElements() ) {
            buf.append(" ");
        }
    }

    props.put(key, buf.toString());
    this.saveProfile();
    this.fireChange(new IndexEvent(this, eventValue));
}

// set the boolean property
private void setBooleanProperty( boolean value,
                                 String key, int eventValue ) {
    // An absent value parses as false, so setting false on a missing key returns without saving.
    if ( value == Boolean.valueOf(props.getProperty(key)).booleanValue() ) {
        return;
    }

    props.put(key, String.valueOf(value));
    this.saveProfile();
    this.fireChange(new IndexEvent(this, eventValue));
}

/**
 * @param value the current user-customizable value for the path to the 
 * generated images
 * @see Rap2XmtoOptions2#setRap2XmtoImageDirectory(java.lang.String)
 */
public void setRap2XmtoImageDirectory( String value ) {
    if ( value.equals(props.getProperty("Rap2XmtoImageDirectory")) ) {
        return;
    }

    props.put("Rap2XmtoImageDirectory", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     132));
}

/**
 * @param value the current user-customizable value for the offset to the 
 * path to the generated images
 * @see Rap2XmtoOptions2#setRap2XmtoImageDirectoryOffset(java.lang.String)
 */
public void setRap2XmtoImageDirectoryOffset( String value ) {
    if ( value.equals(props.getProperty("Rap2XmtoImageDirectoryOffset")) ) {
        return;
    }

    props.put("Rap2XmtoImageDirectoryOffset", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     133));
}

/**
 * @param value boolean the new value of the system test audio description flag
 * @see SystemSettings#setSystemTestAudioDesc(boolean)
 */
public void setSystemTestAudioDesc( boolean value ) {
    this.setBooleanProperty(value,                                       // value to check/use
                            "SystemTestAudioDesc",                       // key to use to update
                            139);                                        // event to fire for change
}

/**
 * @param value String the new system test CPU
 * @see SystemSettings#setSystemTestCPU(java.lang.String)
 */
public void setSystemTestCPU( String value ) {
    this.setStringProperty(value,                                    // value to check/use
                           "SystemTestCPU",                          // key to use to update
                           137);                                     // event to fire for change
}

/**
 * @param value boolean the new value of the system test captions flag
 * @see SystemSettings#setSystemTestCaptions(boolean)
 */
public void setSystemTestCaptions( boolean value ) {
    this.setBooleanProperty(value,                                       // value to check/use
                            "SystemTestCaptions",                        // key to use to update
                            140);                                        // event to fire for change
}

/**
 * @param values Vector the new system test components
 * @see SystemSettings#setSystemTestComponents(java.util.Vector)
 */
public void setSystemTestComponents( Vector values ) {
    this.setListProperty(values,                                           // list to check
                         this.getSystemTestComponents(),          // current elements
                         "SystemTestComponents",                  // key to use to update
                         144);                                    // event represents the change
}

/**
 * @param values Vector the new system test languages
 * @see SystemSettings#setSystemTestLanguages(java.util.Vector)
 */
public void setSystemTestLanguages( Vector values ) {
    this.setListProperty(values,                                // list to check
                         this.getSystemTestLanguages(),   // current elements
                         "SystemTestLanguages",           // key to use to update
                         145);                            // event to fire for change
}

/**
 * @param value String the new system test operating system
 * @see SystemSettings#setSystemTestOperatingSystem(java.lang.String)
 */
public void setSystemTestOperatingSystem( String value ) {
    this.setStringProperty(value,                                    // value to check/use
                           "SystemTestOperatingSystem",              // key to use to update
                           138);                                     // event to fire for change
}

/**
 * @param enable boolean the new value of the system test overdub or subtitle flag
 * @see SystemSettings#setSystemTestOverdubOrSubtitle(boolean)
 */
public void setSystemTestOverdubOrSubtitle( boolean enable ) {
    this.setBooleanProperty(enable,                                  // value to check/use
                            "SystemTestOverdubOrSubtitle",           // key to use to update
                            141);                                    // event to fire for change
}

/**
 * @param values Vector the new system test requireds
 * @see SystemSettings#setSystemTestRequireds(java.util.Vector)
 */
public void setSystemTestRequireds( Vector values ) {
    this.setListProperty(values,                    // list to check
                         this.getSystemTestRequireds(), // current elements
                         "SystemTestRequireds",     // key to use to update
                         146);                      // event to fire for change
}

/**
 * @param value int the new system test screen depth
 * @see SystemSettings#setSystemTestScreenDepth(int)
 */
public void setSystemTestScreenDepth( int value ) {
    this.setIntProperty(value,                                       // value to check/use
                        "SystemTestScreenDepth",                     // key to use to update
                        142);                                        // event to fire for change
}

/**
 * @param value Dimension the new system test screen size
 * @see SystemSettings#setSystemTestScreenSize(java.awt.Dimension)
 */
public void setSystemTestScreenSize( Dimension value ) {
    // Comparing against getSystemTestScreenSize means a corrupt stored value is first replaced by
    // the detected size, then compared.
    if ( value.equals(getSystemTestScreenSize()) ) {
        return;
    }

    props.put("SystemTestScreenSize",
              value.width + " " + value.height);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     143));
}

/**
 * @param value the new XMT-A schema directory
 * @see MetadataSettings#setXmtaSchemaDirectory(java.lang.String)
 */
public void setXmtaSchemaDirectory( String value ) {
    if ( value.equals(props.getProperty("XmtaSchemaDirectory")) ) {
        return;
    }

    props.put("XmtaSchemaDirectory", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this, 119));
}

/**
 * @param value the new XMT-A schema filename
 * @see MetadataSettings#setXmtaSchemaFilename(java.lang.String)
 */
public void setXmtaSchemaFilename( String value ) {
    if ( value.equals(props.getProperty("XmtaSchemaFilename")) ) {
        return;
    }

    props.put("XmtaSchemaFilename", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this, 120));
}

/**
 * @param value the new XMT-A schema namespace
 * @see MetadataSettings#setXmtaSchemaNamespace(java.lang.String)
 */
public void setXmtaSchemaNamespace( String value ) {
    if ( value.equals(props.getProperty("XmtaSchemaNamespace")) ) {
        return;
    }

    props.put("XmtaSchemaNamespace", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     121));
}

/**
 * @see CopyrightOptions#setXmtaValidationFlag(boolean)
 * @param value whether XMT-A schema validation is enabled
 */
public void setXmtaValidationFlag( boolean value ) {
    if ( value == Boolean.valueOf(props.getProperty("XmtaValidationFlag")).
        booleanValue() ) {
        return;
    }

    props.put("XmtaValidationFlag",
              String.valueOf(value));
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     122));
}

/**
 * @param value the new value for generating a bitmap
 * @see XmtoOptions#setXmtoGenerateBitmapFlag(boolean)
 */
public void setXmtoGenerateBitmapFlag( boolean value ) {
    if ( value == Boolean.valueOf(props.getProperty("XmtoGenerateBitmapFlag")).
        booleanValue() ) {
        return;
    }

    props.put("XmtoGenerateBitmapFlag",
              String.valueOf(value));
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     123));
}

/**
 * @param value the current user-customizable value for the path to the 
 * generated images
 * @see XmtoOptions#setXmtoImageDirectory(java.lang.String)
 */
public void setXmtoImageDirectory( String value ) {
    if ( value.equals(props.getProperty("XmtoImageDirectory")) ) {
        return;
    }

    props.put("XmtoImageDirectory", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     124));
}

/**
 * @param value the current user-customizable value for the offset to the 
 * path to the generated images
 * @see XmtoOptions#setXmtoImageDirectoryOffset(java.lang.String)
 */
public void setXmtoImageDirectoryOffset( String value ) {
    if ( value.equals(props.getProperty("XmtoImageDirectoryOffset")) ) {
        return;
    }

    props.put("XmtoImageDirectoryOffset", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     125));
}

/**
 * @param value the current user-customizable value for the image scaling
 * of the generated images
 * @see XmtoOptions#setXmtoScaling(java.lang.String)
 */
public void setXmtoScaling( String value ) {
    if ( value.equals(props.getProperty("XmtoScaling")) ) {
        return;
    }

    props.put("XmtoScaling", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     126));
}

/**
 * @param value the new XMT-O schema directory
 * @see PathSettings#setXmtoSchemaDirectory(java.lang.String)
 */
public void setXmtoSchemaDirectory( String value ) {
    if ( value.equals(props.getProperty("XmtoSchemaDirectory")) ) {
        return;
    }

    props.put("XmtoSchemaDirectory", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     127));
}

/**
 * @param value the new XMT-O schema filename
 * @see PathSettings#setXmtoSchemaFilename(java.lang.String)
 */
public void setXmtoSchemaFilename( String value ) {
    if ( value.equals(props.getProperty("XmtoSchemaFilename")) ) {
        return;
    }

    props.put("XmtoSchemaFilename", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     128));
}

/**
 * @param value the new XMT-O schema namespace
 * @see PathSettings#setXmtoSchemaNamespace(java.lang.String)
 */
public void setXmtoSchemaNamespace( String value ) {
    if ( value.equals(props.getProperty("XmtoSchemaNamespace")) ) {
        return;
    }

    props.put("XmtoSchemaNamespace", value);
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     129));
}

/**
 * @see XmtoOptions#setXmtoUseMeterMetrics(boolean)
 * @param useMeterMetrics boolean the current value of whether XMT-O should use meter
 *                 metrics
 */
public void setXmtoUseMeterMetrics( boolean useMeterMetrics ) {
    if ( useMeterMetrics ==
        Boolean.valueOf(props.getProperty("XmtoUseMeterMetrics")).
        booleanValue() ) {
        return;
    }

    props.put("XmtoUseMeterMetrics",
              String.valueOf(useMeterMetrics));
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     130));
}

/**
 * @param value the current user-customizable value for XMT-O schema validation
 * @see #isXmtoValidationFlag()
 */
public void setXmtoValidationFlag( boolean value ) {
    if ( value == Boolean.valueOf(props.getProperty("XmtoValidationFlag")).
        booleanValue() ) {
        return;
    }

    props.put("XmtoValidationFlag", String.valueOf(value));
    this.saveProfile();
    this.fireChange(new IndexEvent(this,
                                     131));
}

// validate the user profile
private void validateUserProfile() {
    // validate the straight integers in one swoop
    String integerKeys[] = new String[] { "BitRate",
                                          "HintPacketSize",
                                          "HintFormat",
                                          "LogErrorLevel",
                                          "SystemTestScreenDepth" };

    // Each integer key is parsed once, and entries that fail are removed so the getters fall back
    // to the defaults instead.
    for ( int i = 0; i < integerKeys.length; i++ ) {
        try {
            new Integer(props.getProperty(integerKeys[i])).intValue();
        }
        catch ( Exception e ) {
            if ( DEBUG_LOGGING ) {
                System.out.println("OptionsModel.validateUserProfile() - invalid profile item for " +
                                   integerKeys[i]);
                e.printStackTrace();
            }

            props.remove(integerKeys[i]);
        }
    }

    // validate MVR buffer size
    String mvrBufferSize = props.getProperty("MvrBufferSizeLimit");

    // Uses the same EncodeParams check as setMvrBufferSizeLimit, so a loaded value and a set value
    // must pass the same rule.
    EncodeParams params = new EncodeParams();

    if ( !params.isValidBufferSizeLimit(mvrBufferSize) ) {
        if ( DEBUG_LOGGING ) {
            System.out.println("OptionsModel.validateUserProfile() - invalid profile item for KEY_MVR_BUFFER_SIZE_LIMIT");
        }

        props.remove("MvrBufferSizeLimit");
    }

    // now make sure that every key exists in defaults
    Enumeration keys = props.keys();

    // Keys unknown to the defaults are dropped, so they are never written back by saveProfile.
    while ( keys.hasMoreElements() ) {
        Object key = keys.nextElement();

        if ( !defaults.containsKey(key) ) {
            if ( DEBUG_LOGGING ) {
                System.out.println("OptionsModel.validateUserProfile() - removing key='" +
                                   key + "' with value of='" + props.get(key) +
                                   "'");
            }

            props.remove(key);
        }
    }
}
}

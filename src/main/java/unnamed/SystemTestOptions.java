/*
 * Holds a converter's system-test options: custom test states, bitrate, audio description,
 * captions, overdub, screen depth and size, CPU, operating system, components, languages and
 * required extensions, plus the input path and media prefix. Values come in from the command line
 * through parseArgs, from a SystemSettings element through loadSettings, or from another instance
 * through the copy constructor, and applySettings writes them back into a SystemSettings element.
 * Each system setter and add method raises a matching ...Set flag, and only flagged system values
 * are copied or applied, so platform-detected defaults stay local unless set explicitly. The other
 * methods print help, synopsis and wrapped choice lists to standard output, or return usage lines.
 */
package unnamed;

import java.awt.Dimension;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * This class contains all the system-specific converter option arguments
 */
public class SystemTestOptions extends ConvertOptions {

    /**
     * Maps a custom test name to a Boolean state; setCustomTest overwrites, so the last value
     * given for a name wins.
     */
    private Hashtable customTests = new Hashtable(89);

     /**
      * Set by parseArgs from args[0], the first command-line word, which is never recorded in the
      * returned index list.
      */
     public String inputPath = null;
     /**
      * Each flag records that its value was given explicitly, by a setter, an add method,
      * parseArgs or loadSettings; applySettings and the copy constructor act only on flagged
      * values.
      */
     public boolean audioDescriptionSet = false;
     public boolean bitrateSet = false;
     public boolean captionsSet = false;
     public boolean overdubSet = false;
     public boolean screenDepthSet = false;
     public boolean screenSizeSet = false;
     public boolean componentsSet = false;
     public boolean cpuSet = false;
     public boolean languagesSet = false;
     public boolean operatingSystemSet = false;
     public boolean requiredSet = false;

     // these fields set the system settings to the defaults
    public boolean audioDescription = false;
    /**
     * Default used until setBitrate runs; help text reports 5000000 as the default.
     */
    public int bitrate = 5000000;
    public boolean captions = false;
    /**
     * Keys and values are the same component string, so adding a duplicate leaves one entry.
     */
    private Hashtable components = new Hashtable(89);
    /**
     * Field initializers run for every instance, including copies, so the detected CPU, OS, depth
     * and size are in place before any copied value overwrites them.
     */
    public String cpu = PlatformDetector.detectArch();
    /**
     * Keyed by Language.toString(), so two languages with the same string form share one entry and
     * the later one replaces the earlier.
     */
    private Hashtable languages = new Hashtable(89);
    public String operatingSystem = PlatformDetector.detectOs();
    public boolean overdub = true;
    /**
     * Required extensions, keyed by themselves like components.
     */
    private Hashtable required = new Hashtable(89);
    public int screenDepth = PlatformDetector.detectColorDepth();
    public Dimension screenSize = PlatformDetector.detectScreenSize();

    // these fields are support convenience
    private Hashtable cpuValues = new Hashtable(89);
    /**
     * cpuValues and osValues map each name in SystemSettings.ARCHITECTURES or OPERATING_SYSTEMS to
     * itself; both are filled by the constructors.
     */
    private Hashtable osValues = new Hashtable(89);

    /**
     * Lazily computed and cached by getMediaPrefix; once non-null, including the empty string, it
     * is not recomputed.
     */
    public String mediaPrefix = null;
    public String mediaSrc = null;
    public String documentPath = null;

    /** default constructor */
    public SystemTestOptions() {
       // Only the lookup tables are filled here; every system value keeps its field default and no
       // ...Set flag is raised.
       initCpuValues();  // setup the valid cpu values
       initOsValues();  // setup the valid values

    }

    /** copy constructor */
    public SystemTestOptions(SystemTestOptions opts) {

        // The base options are copied first, then this class's fields.
        super(opts); // set the base settings

        initCpuValues();  // setup the valid cpu values
        initOsValues();  // setup the valid values


        // misc settings
        this.mediaSrc = opts.mediaSrc;
        this.documentPath = opts.documentPath;
        this.inputPath = opts.inputPath;

        // Calling getMediaPrefix on opts may compute and cache the prefix on opts itself; an empty
        // result leaves this copy's prefix null so it is computed again later from the copied
        // documentPath and mediaSrc.
        String media = opts.getMediaPrefix();
        if (media != null && !media.equals("")) {
            this.mediaPrefix = media;
        }

        // Custom tests are copied regardless of any flag; each one goes through setCustomTest,
        // which shares the Boolean objects.
        Enumeration tests = opts.getCustomTestNames();
        while (tests.hasMoreElements()) {
            String name = (String)tests.nextElement();
            setCustomTest(name, opts.getCustomTest(name));
        }
        // copy over the system flags
        if (opts.bitrateSet) {
            // Going through the setters raises the same ...Set flags in the copy, so an unflagged
            // value in opts keeps this object's own detected default and stays unflagged.
            setBitrate(opts.bitrate);
        }
        if (opts.audioDescriptionSet) {
            setAudioDescription(opts.audioDescription);
        }
        if (opts.captionsSet) {
            setCaptions(opts.captions);
        }
        if (opts.screenDepthSet) {
            setScreenDepth(opts.screenDepth);
        }
        if (opts.overdubSet) {
            setOverdub(opts.overdub);
        }
        // A flagged but null screen size, CPU or OS is not copied, leaving the detected default
        // and an unset flag.
        if (opts.screenSizeSet) {
            if (opts.screenSize != null) {
                setScreenSize(opts.screenSize);
            }
        }
        if (opts.cpuSet) {
            if (opts.cpu != null) {
                setCpu(opts.cpu);
            }
        }
        if (opts.operatingSystemSet) {
            if (opts.operatingSystem != null) {
                 setOperatingSystem(opts.operatingSystem);
            }
        }
        // Copying through addComponent, addLanguage and addRequired rebuilds the tables and raises
        // their flags again.
        if (opts.componentsSet) {
            Enumeration elems = opts.getComponents();
            while (elems.hasMoreElements()) {
                addComponent((String)elems.nextElement());
            }
        }
        // getLanguages yields Language objects here, not their string keys, because languagesSet
        // is true on this path.
        if (opts.languagesSet) {
            Enumeration elems = opts.getLanguages();
            while (elems.hasMoreElements()) {
                addLanguage((Language)elems.nextElement());
            }
        }
        if (opts.requiredSet) {
            Enumeration elems = opts.getRequired();
            while (elems.hasMoreElements()) {
                addRequired((String)elems.nextElement());
            }
        }
    }

    /**
     * A second call for the same name replaces the earlier state.
     */
    private void setCustomTest(String name, Boolean result) {
        customTests.put(name, result);
    }

    /**
     * Raising the flag even for a duplicate component makes applySettings write the component
     * list.
     */
    public void addComponent(String component) {
        components.put(component, component);
        componentsSet = true;
    }

    /**
     * The toString form becomes the key, which applySettings later writes out instead of the
     * Language object.
     */
    public void addLanguage(Language language) {
        languages.put(language.toString(), language);
        languagesSet = true;
    }

    public void addRequired(String req) {
        required.put(req, req);
        requiredSet = true;
    }

    /**
     * Only a SystemSettings element is changed; any other element is left alone and true is still
     * returned, so the result never signals failure.
     */
    public boolean applySettings(Element2 settings) {

        if (settings instanceof SystemSettings) {

            SystemSettings sysSettings = (SystemSettings)settings;
            // The custom test lists are edited in place: names whose state is true belong in the
            // "true elements" list and those whose state is false in the "false elements" list.
            Vector disabled = sysSettings.getCustomTestTrueElements();
            Vector enabled = sysSettings.getCustomTestFalseElements();
            // Set only when a list actually changes, so the two setters below run only when
            // needed.
            boolean dirtySystem = false;

            Enumeration names = customTests.keys();
            while (names.hasMoreElements()) {
                String key = (String)names.nextElement();
                Boolean value = (Boolean)customTests.get(key);
                // For example a test "t" with state TRUE is added to the true list if absent and
                // removed from the false list if present, so afterwards it sits in exactly one of
                // the two lists.
                Vector addTo = (value.booleanValue() ? disabled : enabled);
                Vector removeFrom = (value.booleanValue() ? enabled : disabled);
                if (!addTo.contains(key)) {
                    addTo.add(key);
                    dirtySystem = true;
                }
                if (removeFrom.contains(key)) {
                    removeFrom.remove(key);
                    dirtySystem = true;
                }
            }
            // Both lists are stored back together so they stay consistent with each other.
            if (dirtySystem) {
                sysSettings.setCustomTestTrueElements(disabled);
                sysSettings.setCustomTestFalseElements(enabled);
            }

            if (bitrateSet) {
                // The bitrate value is written through setMaxMemory.
                sysSettings.setMaxMemory(bitrate);
            }
            if (audioDescriptionSet) {
                sysSettings.setSystemTestAudioDesc(audioDescription);
            }
            if (captionsSet) {
                sysSettings.setSystemTestCaptions(captions);
            }
            if (screenDepthSet) {
                   sysSettings.setSystemTestScreenDepth(screenDepth);
            }
            if (overdubSet) {
                sysSettings.setSystemTestOverdubOrSubtitle(overdub);
            }
            if (screenSizeSet) {
                sysSettings.setSystemTestScreenSize(screenSize);
            }
            if (cpuSet) {
                sysSettings.setSystemTestCPU(cpu);
            }
            if (operatingSystemSet) {
                sysSettings.setSystemTestOperatingSystem(operatingSystem);
            }
            // An empty table writes nothing, so an existing component list in the settings is
            // kept.
            if (componentsSet) {
                Vector tags = new Vector();
                Enumeration e = components.keys();
                while (e.hasMoreElements()) {
                    tags.add(e.nextElement());
                }
                if (tags.size() > 0) {
                    sysSettings.setSystemTestComponents(tags);
                }
            }

            // The keys copied here are the toString forms of the Language objects, not the objects
            // themselves.
            if (languagesSet) {
                Vector tags = new Vector();
                boolean value = false;
                Enumeration e = languages.keys();
                while (e.hasMoreElements()) {
                    tags.add(e.nextElement());
                }
                if (tags.size() > 0) {
                    sysSettings.setSystemTestLanguages(tags);
                }
            }
            if (requiredSet) {
                Vector tags = new Vector();
                boolean value = false;
                Enumeration e = required.keys();
                while (e.hasMoreElements()) {
                    tags.add(e.nextElement());
                }
                if (tags.size() > 0) {
                    sysSettings.setSystemTestRequireds(tags);
                }
            }
            // Returns true after applying; only flagged values and changed custom test lists were
            // written.
            return true;
        }
        // there are no system settings to apply
        return true;
    }


    // accessor
    public Enumeration getCustomTestNames() {
        // Enumerates names only; states come from getCustomTest, which returns null for an unknown
        // name.
        return customTests.keys();
    }
    public Boolean getCustomTest(String name) {
        return (Boolean)customTests.get(name);
    }

     /**
      * Returns keys, which equal the stored values for components.
      */
     public Enumeration getComponents() {
         return components.keys();
     }
     /**
      * Without explicit languages a one-element enumeration of the detected locale is built on
      * each call; otherwise the stored Language objects are enumerated, not their string keys.
      */
     public Enumeration getLanguages() {
         // without explicit languages the detected locale is used
         if (!languagesSet) {
             Language l = PlatformDetector.detectLocale();
             Vector v = new Vector();
             v.add(l);
             return v.elements();
         }
         return languages.elements();
     }
     public Enumeration getRequired() {
         return required.keys();

     }

    /**
     * Lists only the overdub/subtitle option, which getUsageLines leaves out.
     */
    public Vector getNoteLines() {
        Vector usage = new Vector();
        usage.add("-systemOverdubOrSubtitle <overdub|subtitle>");
        return usage;
    }

   /**
    * Entries are padded to the same width so they line up when printed in a column.
    */
   public Vector getUsageLines() {
       Vector usage = new Vector();
       usage.add("-xmtaMediaPrefix <url prefix>          ");
       usage.add("-q <customTest[=<true|false>] ...>     ");
       usage.add("-systemAudioDesc <on|off>              ");
       usage.add("-systemBitrate <bitrate>               ");
       usage.add("-systemCaptions <on|off>               ");
       usage.add("-systemComponent <URI URI ...>         ");
       usage.add("-systemCPU <CPU>                       ");
       usage.add("-systemLanguage <la[-co] la[-co] ...>  ");
       usage.add("-systemOperatingSystem <OS>            ");
       usage.add("-systemRequired <Req Req ...>          ");
       usage.add("-systemScreenDepth <screen depth>      ");
       usage.add("-systemScreenSize <widthXheight>       ");
       return usage;
    }
    /** support convenience functions */
    public String getMediaPrefix() {
        // Returns the cached or command-line prefix first; an empty string counts as a cached
        // value.
        if (mediaPrefix != null) {
            return mediaPrefix;
        }
        // A missing document path or media source caches the empty string, so setting documentPath
        // or mediaSrc afterwards has no effect on the prefix.
        if (documentPath == null) {
            return (mediaPrefix = "");
        } else if (mediaSrc == null) {
            return (mediaPrefix = "");
        } else {
            // Both parts are present, so UrlUtil.combine joins the document path and media source,
            // and the result is cached.
            mediaPrefix = UrlUtil.combine(documentPath, mediaSrc);
            return mediaPrefix;
        }
    }


    /**
     * Fills cpuValues with each architecture name keyed by itself; putting the same name twice
     * leaves one entry.
     */
    private void initCpuValues() {
        // initialize the cpu hashtable
        for (int i = 0; i < SystemSettings.ARCHITECTURES.length; i++) {
            cpuValues.put(SystemSettings.ARCHITECTURES[i], SystemSettings.ARCHITECTURES[i]);
        }
    }

    /**
     * Same as initCpuValues, but for operating system names.
     */
    private void initOsValues() {
    // initialize the os hashtable
        for (int i = 0; i < SystemSettings.OPERATING_SYSTEMS.length; i++) {
            osValues.put(SystemSettings.OPERATING_SYSTEMS[i], SystemSettings.OPERATING_SYSTEMS[i]);
        }

    }


    /** parse the argument list and set the specified options */
    public Vector parseArgs(String[] args) {

        // Collects the Integer index of every word this parser consumed, both option words and
        // accepted values; a value that fails validation is not recorded.
        Vector usedIndexes = new Vector();
        // With no arguments nothing is set and inputPath stays null.
        if (args.length == 0) {
            return usedIndexes;
        } else {  // args.length > 0

            // at least one argument exists, the argument is the input file
            inputPath = args[0];
            // Scanning starts after the input path at index 1, and every branch below advances
            // index, so the loop ends.
            int index = 1;
            while (index < args.length) {
                // Upper-casing makes the single-letter switch case-insensitive, so "-q" matches
                // 'Q'; the long options are compared with equalsIgnoreCase as well.
                String arg = args[index].toUpperCase();
                if (arg.charAt(0) == '-') {
                    // this is an option so lets get the arguments
                    if (arg.length() == 2) {
                        // Two-character options are matched by their letter; only Q is known, and
                        // any other letter is skipped without being recorded.
                        switch (arg.charAt(1)) {
                            // single letter custom tests
                            // -q               Sets the defaultState attribute of a CustomTest element.
                            // -q=true|false    Whether the state of the CustomTest is enabled or disabled.
                            case 'Q':  // sets the defaultState attribute of a CustomTest element
                                // The "-q" word is recorded even if no tests follow it.
                                usedIndexes.add(new Integer(index));
                                index++;
                                // The list of tests runs until the next word starting with "-" or
                                // the end of the arguments.
                                while (index < args.length && !args[index].startsWith("-")) {
                                    StringTokenizer tok = new StringTokenizer(args[index], "=");
                                    // "name" gives one token and "name=false" gives two; a word
                                    // with more "=" signs gives three or more and is skipped
                                    // unrecorded.
                                    if (tok.countTokens() == 1 || tok.countTokens() == 2) {
                                        String name = tok.nextToken();
                                        Boolean value = null;
                                        if (!tok.hasMoreTokens()) {
                                            value = Boolean.TRUE;
                                        } else {
                                            // value specified
                                            String state = tok.nextToken();
                                               if (state.equalsIgnoreCase("true")) {
                                                value = Boolean.TRUE;
                                            } else if (state.equalsIgnoreCase("false")) {
                                                value = Boolean.FALSE;
                                            }
                                        }
                                        // A state other than true or false, in any case, leaves
                                        // value null, so the word is consumed but neither set nor
                                        // recorded.
                                        if (value != null) {
                                            setCustomTest(name, value);
                                            usedIndexes.add(new Integer(index));
                                        }
                                    }
                                    // Advancing even for rejected words keeps them from being read
                                    // as options.
                                    index++;
                                }
                                break;
                            // An unknown single letter is not recorded, so the caller can see it
                            // was left unused.
                            default:
                                // unknown argument skip to the next
                                index++;
                                break;
                        }  // switch
                    } else {
                        // a multi character option

                        if (arg.equalsIgnoreCase("-xmtaMediaPrefix")) {
                            // then next argument is the media prefix value
                            usedIndexes.add(new Integer(index));
                            index++;
                            // With the option as the last word, its value is missing and only the
                            // option index is recorded.
                            if (index < args.length) {
                                String prefix = args[index];
                                // append a trailing '/' if necessary
                                if (!prefix.endsWith(File.separator) &&
                                    !prefix.endsWith("/")) {
                                    // For example "media" becomes "media/", while "media/" or a
                                    // value ending in the platform separator stays unchanged.
                                    prefix = prefix + "/";
                                }
                                // Setting the field directly means getMediaPrefix returns this
                                // value and never combines documentPath and mediaSrc.
                                mediaPrefix = prefix;
                                usedIndexes.add(new Integer(index));
                                index++;
                            }
                        } else if (arg.equalsIgnoreCase("-systemAudioDesc")) {
                            // The option word is recorded at once; the value is recorded only if
                            // it is "on" or "off".
                            usedIndexes.add(new Integer(index));
                            index++;
                            if (index < args.length) {
                                String arg2 = args[index];

                                // Any other value is neither recorded nor skipped, so the next
                                // loop pass reads that word again, where it may be taken as an
                                // option.
                                if (arg2.equalsIgnoreCase("on") || arg2.equalsIgnoreCase("off")) {

                                    // valid audio description (on|off) found
                                    if (arg2.equalsIgnoreCase("off")) {
                                        setAudioDescription(false);
                                    } else {
                                        setAudioDescription(true);
                                    }
                                    usedIndexes.add(new Integer(index));
                                    index++;
                                }
                            }
                        } else if (arg.equalsIgnoreCase("-systemCaptions")) {
                            usedIndexes.add(new Integer(index));
                            index++;
                            if (index < args.length) {
                                String arg2 = args[index];

                                if (arg2.equalsIgnoreCase("on") || arg2.equalsIgnoreCase("off")) {

                                    // valid visual captioning (on|off) found
                                    if (arg2.equalsIgnoreCase("off")) {
                                        setCaptions(false);
                                    } else {
                                        setCaptions(true);
                                    }
                                    usedIndexes.add(new Integer(index));
                                    index++;
                                }
                            }
                        } else if (arg.equalsIgnoreCase("-systemOverdubOrSubtitle")) {
                            usedIndexes.add(new Integer(index));
                            index++;
                            if (index < args.length) {
                                String arg2 = args[index];
                                // "overdub" sets overdub to true and "subtitle" sets it to false;
                                // any other word is left for the next pass.
                                if (arg2.equalsIgnoreCase("overdub") || arg2.equalsIgnoreCase("subtitle")) {
                                    // valid overdub (overdub|subtitle) found
                                    if (arg2.equalsIgnoreCase("overdub")) {
                                        setOverdub(true);
                                    } else {
                                        setOverdub(false);
                                    }
                                    usedIndexes.add(new Integer(index));
                                    index++;
                                }
                            }
                        } else if (arg.equalsIgnoreCase("-systemBitrate")) {
                            int bitrate = 0;
                            usedIndexes.add(new Integer(index));
                            index++;
                            if (index < args.length) {
                                String arg2 = args[index];
                                try {
                                    // A non-numeric value throws before setBitrate, the flag stays
                                    // unset and index is not advanced, so the word is examined
                                    // again as a possible option.
                                    bitrate = Integer.parseInt(arg2);
                                    setBitrate(bitrate);
                                    usedIndexes.add(new Integer(index));
                                    index++;
                                } catch (Exception err) {
                                }
                            }
                        } else if (arg.equalsIgnoreCase("-systemScreenDepth")) {
                            int screenDepth = 0;
                            usedIndexes.add(new Integer(index));
                            index++;
                            if (index < args.length) {
                                String arg2 = args[index];
                                try {
                                    // Handled like the bitrate: a parse failure leaves the default
                                    // and the flag unset.
                                    screenDepth = Integer.parseInt(arg2);
                                    setScreenDepth(screenDepth);
                                    usedIndexes.add(new Integer(index));
                                    index++;
                                } catch (Exception err) {
                                }
                            }
                        } else if (arg.equalsIgnoreCase("-systemScreenSize")) {
                            int width = 0;
                            int height = 0;
                            usedIndexes.add(new Integer(index));
                            index++;
                            if (index < args.length) {
                                String arg2 = args[index];
                                // must have separator
                                StringTokenizer tok = new StringTokenizer(arg2, "x,X");
                                // The delimiters are the characters 'x', ',' and 'X', so
                                // "1024x768", "1024X768" and "1024,768" all give width 1024 and
                                // height 768; "1024" alone or "1x2x3" fails the count of two.
                                if (tok.countTokens() == 2) {
                                    String w = tok.nextToken();
                                    String h = tok.nextToken();
                                    try {
                                        width = Integer.parseInt(w);
                                        height = Integer.parseInt(h);
                                        setScreenSize(new Dimension(width, height));
                                        usedIndexes.add(new Integer(index));
                                        index++;
                                    } catch (Exception err) {
                                    }
                                }
                            }
                        } else if (arg.equalsIgnoreCase("-systemCPU")) {
                            usedIndexes.add(new Integer(index));
                            index++;
                            if (index < args.length) {
                                String arg2 = args[index];
                                   // The CPU word is taken as is, without checking it against
                                   // cpuValues.
                                   setCpu(arg2);
                                   usedIndexes.add(new Integer(index));
                                    index++;
                            }
                        }else if (arg.equalsIgnoreCase("-systemOperatingSystem")) {
                            usedIndexes.add(new Integer(index));
                            index++;
                            if (index < args.length) {
                                String arg2 = args[index];

                                    // assume the first value is not an option
                                    setOperatingSystem(arg2);
                                    usedIndexes.add(new Integer(index));
                                    index++;
                            }
                        } else if (arg.equalsIgnoreCase("-systemLanguage")) {
                            usedIndexes.add(new Integer(index));
                            index++;
                            // Each word up to the next "-" word is split on "-": "en-gb" gives
                            // Language("en", "gb") and "en" gives Language("en", "").
                            while (index < args.length && !args[index].startsWith("-")) {
                                String arg2 = args[index];
                                StringTokenizer tok = new StringTokenizer(arg2, "-");
                                // A word with three or more "-"-separated parts is consumed but
                                // not added or recorded.
                                if (tok.countTokens() == 1 || tok.countTokens() == 2) {
                                    String la = tok.nextToken();
                                    String co = "";
                                    if (tok.hasMoreTokens()) {
                                        co = tok.nextToken();
                                    }
                                    addLanguage(new Language(la, co));
                                    usedIndexes.add(new Integer(index));
                                }
                                index++;
                            }
                        } else if (arg.equalsIgnoreCase("-systemComponent")) {
                            usedIndexes.add(new Integer(index));
                            index++;
                            // Every following word up to the next "-" word is added unchecked.
                            while (index < args.length && !args[index].startsWith("-")) {
                                addComponent(args[index]);
                                usedIndexes.add(new Integer(index));
                                index++;
                            }
                        } else if (arg.equalsIgnoreCase("-systemRequired")) {
                            usedIndexes.add(new Integer(index));
                            index++;
                            // Collected like components, up to the next word starting with "-".
                            while (index < args.length && !args[index].startsWith("-")) {
                                addRequired(args[index]);
                                usedIndexes.add(new Integer(index));
                                index++;
                            }
                        } else {
                            // not a special system key word so skip to next word
                            index++;
                        }
                    }
                } else {
                    // not an option, skip to the next word
                    index++;
                }
            }
        }

        // Unknown long options and stray words advance index without being recorded, so they are
        // missing from this list.
        return usedIndexes;
    }

    /** load the element2 values into this object's settings */
    public boolean loadSettings(Element2 element2) {

        // Loads every value from a SystemSettings element; any other element is ignored and true
        // is returned.
        if (element2 instanceof SystemSettings) {
            SystemSettings sysSettings = (SystemSettings)element2;

            Vector disabled = sysSettings.getCustomTestTrueElements();
            Vector enabled = sysSettings.getCustomTestFalseElements();

            // False-list names are set after the true-list ones, so a name found in both lists
            // ends up FALSE.
            Enumeration names = disabled.elements();
            while (names.hasMoreElements()) {
                setCustomTest((String)names.nextElement(), Boolean.TRUE);
            }
            names = enabled.elements();
            while (names.hasMoreElements()) {
                setCustomTest((String)names.nextElement(), Boolean.FALSE);
            }
            // Every setter runs, so every scalar ...Set flag becomes true after loading, and
            // applySettings later writes each of these values back.
            setBitrate(sysSettings.getMaxMemory());
            setAudioDescription(sysSettings.isSystemTestAudioDesc());
            setCaptions(sysSettings.isSystemTestCaptions());
            setScreenDepth(sysSettings.getSystemTestScreenDepth());
            setOverdub(sysSettings.isSystemTestOverdubOrSubtitle());
            setScreenSize(sysSettings.getSystemTestScreenSize());
            setCpu(sysSettings.getSystemTestCPU());
            setOperatingSystem(sysSettings.getSystemTestOperatingSystem());

            // Empty lists leave componentsSet, languagesSet and requiredSet unchanged because the
            // add methods are never called.
            Vector comps = sysSettings.getSystemTestComponents();
            names = comps.elements();
            while (names.hasMoreElements()) {
                addComponent((String)names.nextElement());
            }
            Vector langs = sysSettings.getSystemTestLanguages();
            names = langs.elements();
            while (names.hasMoreElements()) {
                addLanguage((Language)names.nextElement());
            }
            // Each element of this list is cast to String and added as a required extension.
            Vector fonts = sysSettings.getSystemTestRequireds();

            names = fonts.elements();
            while (names.hasMoreElements()) {
                addRequired((String)names.nextElement());
            }

            return true;

        } else {
            // nothing to load from other elements
            return true;
        }
    }

    /** setters */
    public void setAudioDescription(boolean audioDescription) {
        // Each setter stores its value and raises the flag that lets applySettings and the copy
        // constructor pass it on.
        this.audioDescription = audioDescription;
        audioDescriptionSet = true;
    }
    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
        bitrateSet = true;
    }
    public void setCpu(String cpu) {
        this.cpu = cpu;
        cpuSet = true;
    }
    public void setCaptions(boolean captions) {
        this.captions = captions;
        captionsSet = true;
    }
    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
        operatingSystemSet = true;
    }
    public void setOverdub(boolean overdub) {
        this.overdub = overdub;
        overdubSet = true;
    }
    public void setScreenDepth(int screenDepth) {
        this.screenDepth = screenDepth;
        screenDepthSet = true;
    }
    public void setScreenSize(Dimension screenSize) {
        this.screenSize = screenSize;
        screenSizeSet = true;
    }


/** method to print out the help */
    public void printOptionHelp() {
        // Prints the help text for every option, with the valid CPU, language, country and OS
        // values wrapped by printChoices.
        System.out.println(" -q             - optional. Use this flag to manually set defaultState         ");
        System.out.println("                  attributes of customTest elements. The custom test element   ");
        System.out.println("                  has value of true or false, default is true.                 ");
        System.out.println(" -xmtaMediaPrefix - Prefix added to the XMT-A StreamSource url attribute. The  ");
        System.out.println("   <url prefix>   url is constructed from the XMT-O media src attribute. This  ");
        System.out.println("                  allows prefixing the url attribute to indicate a different   ");
        System.out.println("                  location for the XMT-A document. This only applies to        ");
        System.out.println("                  relative paths src attributes.  By default the path of the   ");
        System.out.println("                  XMT-O document is used.                                      ");
        System.out.println(" -systemAudioDesc - Whether or not audio descriptions should be rendered.      ");
        System.out.println("   <on|off>       Valid values are 'on' or 'off'. Default value is             ");
        System.out.println("                  off.");
        System.out.println(" -systemBitrate - Indicate the bandwith in bits per seconds, available to the  ");
        System.out.println("   <bitrate>      system. Valid values are integers greater than 0. Default    ");
        System.out.println("                  value is 5000000.");
        System.out.println(" -systemCaptions - Specify whether a text equivalent of the audio portion of   ");
        System.out.println("   <on|off>       the presentation is displayed. Valid values are 'on' or      ");
        System.out.println("                  'off'. Default value is off.");
        System.out.println(" -systemComponent - Indicate a URI that identifies a component of the playback ");
        System.out.println("   <URI URI ...>  system, e.g. user agent component/feature, number of audio   ");
        System.out.println("                  channels, codec, HW MPEG decoder, etc. Valid values are      ");
        System.out.println("                  strings containing one or more whitespace separated URI's.   ");
        System.out.println(" -systemCPU     - Specify the CPU on which the user agent may be running.      ");
        System.out.println("   <cpu>          Valid value names come from the _PR_SI_ARCHITECTURE constants");
        System.out.println("                  defined by the mozilla project. Default is system specific.  ");
        System.out.println("                  Valid CPU values are:                                        ");
        // The lists printed here come from SystemSettings.ARCHITECTURES, Language.LANGUAGE_CODES
        // and COUNTRY_CODES, and SystemSettings.OPERATING_SYSTEMS.
        printChoices("                    ", SystemSettings.ARCHITECTURES);
        System.out.println(" -systemLanguage - Specify the language-country codes. This implementation uses");
        System.out.println("   <la[-co]       two letter codes.  Where la represents the language code and ");
        System.out.println("    la[-co] ...>  co represents the country code.  e.g.  en specifies the      ");
        System.out.println("                  english language.  en-gb specifies the english language (en) ");
        System.out.println("                  with Great Britian (gb) as the country.  Valid values are a  ");
        System.out.println("                  defined in [RFC1766]. Default is system specific. The valid  ");
        System.out.println("                  language codes are:                                          ");
        printChoices("                    ", Language.LANGUAGE_CODES);
        System.out.println("                  The valid country codes are:                                 ");
        printChoices("                    ", Language.COUNTRY_CODES);
        System.out.println(" -systemOperatingSystem - Specify operating the user agent may be running.     ");
        System.out.println("   <os>           Valid os value names come from the _PR_SI_ARCHITECTURE       ");
        System.out.println("                  constants defined by the mozilla project.  Default is system ");
        System.out.println("                  specific. Default is system specific. Valid os value names   ");
        System.out.println("                  are:                                                         ");
        printChoices("                    ", SystemSettings.OPERATING_SYSTEMS);
        System.out.println(" -systemOverdubOrSubtitle - Specify whether subtitles or overdub is rendered.  ");
        System.out.println("    <overdub|     Overdub selects for substitution of one voice track for      ");
        System.out.println("     subtitle>    another, and subtitle means that the user prefers the display");
        System.out.println("                  of text in language other than which is being used in the    ");
        System.out.println("                  audio track.  Valid values are 'overdub' or 'subtitle'.      ");
        System.out.println("                  Default value is overdub.");
        System.out.println(" -systemRequired - Provides an extension mechanism for new elements or         ");
        System.out.println("   <Req Req ...>  attributes.  Valid values are a list of white-spaced,        ");
        System.out.println("                  separated namespace prefix language extensions.              ");
        System.out.println(" -systemScreenDepth - Specify the depth of the screen color palette in bits    ");
        System.out.println("   <depth>        required for displaying the element.  Valid values are       ");
        System.out.println("                  integers greater than 0. Default is system specific.         ");
        System.out.println(" -systemScreenSize - Specify the screen screen size on which the user agent may");
        System.out.println("   <widthXheight> be running.  The x separator is case insensitive. Valid      ");
        System.out.println("                  values are widthXheight. eg. 1024X768 or 176x144. NOTE:      ");
        System.out.println("                  xml document has the width and height reversed, i.e.         ");
        System.out.println("                  heightXwidth. Default is system specific.                    ");

    }

    /**
     * Prints choices as one comma-separated sentence ending in "or <last>.", wrapping each line
     * before 80 columns and starting each new line with indent; choices[0] is read
     * unconditionally, so the array must not be empty.
     */
    public void printChoices(String indent, String[] choices) {
       final int MAX_COL = 80;
       StringBuffer line = new StringBuffer();
       // The first choice is appended without a width check, and the loop then covers all but the
       // last choice.
       line.append(indent).append(choices[0]).append(",");
       for (int i = 1; i < choices.length-1; i++) {
          // The 2 extra characters count the leading space and trailing comma; if they would reach
          // 80 columns the line is printed and a new one starts with the indent.
          if (line.length() + choices[i].length() + 2 < MAX_COL) {
              line.append(" ").append(choices[i]).append(",");
          } else {
              System.out.println(line.toString());
              line = new StringBuffer();
              line.append(indent);
              line.append(choices[i]).append(",");
          }
       }
       // For indent "  " and choices {"a","b","c"}, the line is "  a, b," here and becomes "  a,
       // b, or".
       if ((line.length() + 3) < MAX_COL) {
           line.append(" or");
       } else {
          System.out.println(line.toString());
          line = new StringBuffer();
          line.append(indent);
          line.append(" or");
       }
       // The last choice gets a period instead of a comma, so the example ends as "  a, b, or c.".
       String last = choices[choices.length-1];
       if ((line.length() + last.length() + 2) < MAX_COL) {
           line.append(" ").append(last).append(".");
       } else {
          System.out.println(line.toString());
          line = new StringBuffer();
          line.append(indent);
          line.append(last).append(".");
       }
       // The final line is printed in all cases, since every wrap above only prints the line it
       // replaces.
       System.out.println(line.toString());
    }

    /** prints out the command line usage */
    public void printSynopsis() {
        // Each line is indented to follow the caller's first synopsis line and lists one option in
        // square brackets, marking it optional.
        System.out.println("                         [-xmtaMediaPrefix <url prefix>]                       ");
        System.out.println("                         [-q <test1[=<true|false>] test2[=<true|false>] ...>]  ");
        System.out.println("                         [-systemAudioDesc <on|off>]                           ");
        System.out.println("                         [-systemBitrate <bitrate>]                            ");
        System.out.println("                         [-systemCPU <CPU>]                                    ");
        System.out.println("                         [-systemCaptions <on|off>]                            ");
        System.out.println("                         [-systemComponent <URI URI ...>]                      ");
        System.out.println("                         [-systemLanguage <la-co la-co ...>]                   ");
        System.out.println("                         [-systemOperatingSystem <OS>]                         ");
        System.out.println("                         [-systemOverdubOrSubtitle <overdub|subtitle>]         ");
        System.out.println("                         [-systemRequired <Req Req ...>]                       ");
        System.out.println("                         [-systemScreenDepth <screen depth>]                   ");
        System.out.println("                         [-systemScreenSize <widthXheight>]                    ");
    }
}

package unnamed;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A PlatformDetector detects information about the current platform and checks requirements against it.
 */
public class PlatformDetector {
    /** The platform's architecture. */
    private static String cachedArch = null;

    /** The platform's locale. */
    private static Language cachedLocale = null;

    /** The platform's operating system. */
    private static String cachedOs = null;

    /** The platform's color depth, in bits. */
    private static Integer cachedColorDepth = null;

    /** The platform's screen size. */
    private static Dimension cachedScreenSize = null;

    /** Flag that indicates whether audio description is on. */
    public boolean audioDescription = false;

    /** The platform's bitrate. */
    public int bitrate = 5000000;

    /** Flag that indicates whether captions are on. */
    public boolean captions = false;

    /** The platform's tags. */
    private Hashtable includedTags = new Hashtable(89);

    /** The platform's architecture. */
    private String arch = detectArch();

    /** The platform's locales. */
    private Hashtable includedLocales = new Hashtable(89);

    /** The platform's operating system. */
    private String os = detectOs();

    /** Flag that indicates overdub (true) or subtitle (false). */
    public boolean overdub = true;

    /** The tags excluded by the environment. */
    private Hashtable excludedTags = new Hashtable(89);

    /** The platform's color depth, in bits. */
    public int colorDepth = detectColorDepth();

    /** The platform's screen size. */
    private Dimension screenSize = detectScreenSize();

    /**
     * Adds a tag to the platform's tag list.
     * @param newTag the new tag
     */
    public void addIncludedTag(String newTag) {
        // Keys are stored as given, so tag matching is case sensitive.
        this.includedTags.put(newTag, newTag);
    }

    /**
     * Adds a locale to the platform's locale list.
     * @param newLocale the new locale
     */
    public void addIncludedLocale(Language newLocale) {
        // Keyed by the lowercased locale text so lookups in matchesAnyLocale compare
        // case-insensitively.
        this.includedLocales.put(newLocale.toString().toLowerCase(), newLocale);
    }

    /**
     * Adds an excluded tag to the platform.
     * @param newTag the new tag
     */
    public void addExcludedTag(String newTag) {
        this.excludedTags.put(newTag, newTag);
    }

    /**
     * Returns an array of version information: major, minor, micro.
     * No version text is supplied, so all values stay zero.
     * @return an array of three int values of the version information.
     */
    private static int[] parseOsVersion() {
        int[] verInfo = new int[3]; // major, minor, micro
        for (int n = 0; n < verInfo.length; n++) {
            verInfo[n] = 0;
        }

        // ostext is always null, so the parse block never runs and the result is always {0, 0, 0}.
        String ostext = null;

        if (ostext != null) {
            // Be sure to recognize all known separators!
            StringBuffer delimeters = new StringBuffer();
            for (int i = 0; i < ostext.length(); i += 1) {
                char sepChar = ostext.charAt(i);
                if (Character.isDigit(sepChar) == false) {
                    delimeters.append(sepChar);
                }
            }

            // Convert all separators into a tokenized string.
            StringTokenizer tok = new StringTokenizer(ostext, delimeters.toString());

            // Parse no more tokens than the verInfo array can hold.
            int numTok = verInfo.length;
            // Caps parsing at three tokens; extra tokens are ignored and unparsable ones leave 0.
            if (numTok > tok.countTokens())
                numTok = tok.countTokens();
            for (int i = 0; i < numTok; i += 1) {
                try {
                    verInfo[i] = Integer.parseInt(tok.nextToken());
                } catch (Exception ignore) {
                }
            }
        }
        return verInfo;
    }

    /**
     * Returns the current platform's architecture.
     * @return architecture name
     */
    public static String detectArch() {
        if (cachedArch == null) {
            // os.arch may be absent, leaving null, which the next call retries; matchesArch then
            // throws on a null arch.
            cachedArch = System.getProperty("os.arch");
        } // end of if () cache arch
        return cachedArch;
    }

    /**
     * Returns the default locale of the platform.
     * @return the platform's locale
     */
    public static Language detectLocale() {
        if (cachedLocale == null) {
            String country = System.getProperty("user.country");
            if (country != null)
                country = country.toLowerCase();
            String language = System.getProperty("user.language");
            if (language != null) {
                language = language.toLowerCase();
            } else {
                // Defaults the language to "en"; the country may stay null.
                language = "en";
            }
            cachedLocale = new Language(language, country);
        }
        return cachedLocale;
    }

    /**
     * Returns the operating system of the current platform.
     * return string representation of the current OS
     */
    public static String detectOs() {
        if (cachedOs == null) {
            // Spaces are removed before comparing, e.g. "Windows 2000" becomes "WINDOWS2000", then
            // "winnt"; a missing os.name throws NullPointerException.
            String osName = System.getProperty("os.name").toUpperCase();
            StringTokenizer tok = new StringTokenizer(osName);
            StringBuffer nameBuf = new StringBuffer();
            while (tok.hasMoreTokens()) {
                nameBuf.append(tok.nextToken());
            }
            osName = nameBuf.toString();

            // Windows 2000 and Windows XP are reported as winnt
            if (osName.equalsIgnoreCase("windows2000") || osName.equalsIgnoreCase("windowsXP")) {
                osName = "winnt";
            }

            cachedOs = osName.toLowerCase();
        }
        return cachedOs;
    }

    /**
     * Returns the color depth of the current platform.
     * @return the color depth in bits
     */
    public static int detectColorDepth() {
        if (cachedColorDepth == null) {
            // hasDisplay is always false here, so the Toolkit is never touched and 24 bits is
            // used.
            if (hasDisplay()) {
                ColorModel cm=Toolkit.getDefaultToolkit().getColorModel();
                cachedColorDepth = new Integer(cm.getPixelSize());
            } else {
                // without a display the color depth cannot be detected, assume true color
                cachedColorDepth = new Integer(24);
            }
        }
        return cachedColorDepth.intValue();
    }

    /**
     * Returns the screen size of the current platform.
     * @return the screen size in pixels
     */
    public static Dimension detectScreenSize() {
        if (cachedScreenSize == null) {
            // Same rule as color depth: without a display the size is always 640 by 480.
            if (hasDisplay()) {
                cachedScreenSize = Toolkit.getDefaultToolkit().getScreenSize();
            } else {
                // without a display the screen size cannot be detected, assume smallest
                cachedScreenSize = new Dimension(640, 480);
            }
        }
        return cachedScreenSize;
    }

    /**
     * Returns <code>true</code> if the parsed version information indicates a display is available.
     * @return <code>true</code> if the machine has a display.
     */
    public static boolean hasDisplay() {
        boolean success = false;

        // With the all-zero version, neither test holds, so this always returns false.
        int version[] = parseOsVersion();
        if (version[0] > 1) {
            success = true;
        }
        if (version[0] == 0 && version[1] > 3) {
            success = true;
        }
        return success;
    }

    /**
     * Returns <code>true</code> if the audio description setting of this platform matches a setting.
     * param audioDescription the audio description flag to compare
     * return <code>true</code> if this audio description flag matches the specified boolean.
     */
    public boolean matchesAudioDescription(boolean audioDescription) {
        return this.audioDescription == audioDescription;
    }

    /**
     * Returns <code>true</code> if a value is within the capability of this platform.
     * param bitrate the bitrate to check
     * return <code>true</code> if the platform's bitrate meets or exceeds this value.
     */
    public boolean meetsBitrate(int bitrate) {
        return this.bitrate >= bitrate;
    }

    /**
     * Returns <code>true</code> if the this architecture matches a given architecture.
     * 
     * @param archIn the architecture
     * return <code>true</code> if the architectures match
     */
    public boolean matchesArch(String archIn) {
        // Null or empty never matches, even if this platform's arch is empty.
        if (archIn == null || archIn.equals("")) {
            return false;
        }
        return this.arch.equalsIgnoreCase(archIn);
    }

    /**
     * Returns <code>true</code> if the captions setting of this platform matches a captions value.
     * param captions the captions flag
     * return <code>true</code> if this captions flag matches the specified boolean.
     */
    public boolean matchesCaptions(boolean captions) {
        return this.captions == captions;
    }

    /**
     * Returns <code>true</code> if any tag in the tag list matches any of the platform's tags.
     * param tags a space separated list of tags
     * return <code>true</code> if any tag matches
     */
    public boolean matchesAnyTag(String tags) {
        // fail on empty or null tags
        if ((tags == null) || tags.equals("")) {
            return false;
        }

        // fail on no included tags
        if (includedTags.isEmpty()) {
            return false;
        }

        // see if one of the tags matches an included tag
        StringTokenizer tok = new StringTokenizer(tags, " \t\r\n");
        while (tok.hasMoreTokens()) {
            String tag = tok.nextToken().trim();
            if (includedTags.containsKey(tag)) {
                return true;
            }
        }

        // no match found
        return false;
    }

    /**
     * Returns <code>true</code> if any of the locales in the locale list matches any of the platform's locales.
     * param locales a list of comma-separated locales
     * return <code>true</code> if any locale matches
     */
    public boolean matchesAnyLocale(String locales) {
        // fail on empty or null locales
        if ((locales == null) || locales.trim().equals("")) {
            return false;
        }

        // see if one of the locales matches an included locale
        StringTokenizer tok = new StringTokenizer(locales, ",");
        while (tok.hasMoreTokens()) {
            Language requested = new Language(tok.nextToken().trim());
            // With no registered locales, the platform default locale from detectLocale is used
            // for matching.
            if (includedLocales.isEmpty()) {
                if (localesMatch(detectLocale(), requested)) {
                    return true;
                }
            } else {
                // try full match with country
                String tag = requested.toString();
                if (includedLocales.containsKey(tag.toLowerCase())) {
                    return true;
                }

                // try match language only
                tag = requested.language;
                if (includedLocales.containsKey(tag.toLowerCase())) {
                    return true;
                }

                // try partial match - language match without country
                String country = requested.country;
                // A request without a country matches any registered locale with the same
                // language, e.g. "en" matches "en_us".
                if ((country == null) || country.equals("")) {

                    // look for a match of this locale only on the language code
                    Enumeration e = includedLocales.elements();
                    while (e.hasMoreElements()) {
                        Language lang = (Language)e.nextElement();
                        if (localesMatch(lang, requested)) {
                            return true;
                        }
                    }
                }
            }
        }

        // no match found
        return false;
    }

    /**
     * Returns <code>true</code> if the language and optional country of one locale match the language and optional country of another locale.
     * Two locales are considered equivalent if their languages match and either of them specifies no country. The test is case insensitive.
     * param locale1 a locale
     * param locale2 a locale
     * return <code>true</code> if the locales match on language and any specified country
     */
    private boolean localesMatch(Language locale1, Language locale2) {
        // exact match
        if (locale1.toString().equalsIgnoreCase(locale2.toString())) {
            return true;
        }

        String language1 = locale1.language;
        String language2 = locale2.language;
        String country1 = locale1.country;
        String country2 = locale2.country;

        // no specified country on the first locale implies universal match
        if (((country1 == null) || country1.equals("")) && language1.equalsIgnoreCase(language2)) {
            return true;
        }

        // no specified country on the second locale implies universal match
        if (((country2 == null) || country2.equals("")) && language1.equalsIgnoreCase(language2)) {
            return true;
        }

        return false;
    }

    /**
     * Returns <code>true</code> if an operating system name matches the platform's operating system.
     * param os the operating system name
     * return <code>true</code> if the OS matches the given name
     */
    public boolean matchesOs(String os) {
        if (os == null || os.equals("")) {
            return false;
        }
        return this.os.equalsIgnoreCase(os);
    }

    /**
     * Returns <code>true</code> if the overdub setting of this platform matches an overdub flag.
     * param overdub the overdub flag to compare
     * return <code>true</code> if this overdub flag matches the specified boolean.
     */
    public boolean matchesOverdub(boolean overdub) {
        return this.overdub == overdub;
    }

    /**
     * Returns <code>true</code> if no tag in the tag list is excluded by the platform.
     * param tags a space separated list of tags
     * return <code>true</code> if no tag in the list is excluded
     */
    public boolean matchesNoExcludedTag(String tags) {
        // fail on empty or null tags
        if ((tags == null) || tags.equals("")) {
            return false;
        }

        // succeed on no excluded tags
        if (excludedTags.isEmpty()) {
            return true;
        }

        // see if one of the tags matches and excluded tag
        StringTokenizer tok = new StringTokenizer(tags, " \t\r\n");
        while (tok.hasMoreTokens()) {
            String tag = tok.nextToken().trim();
            if (excludedTags.containsKey(tag)) {
                // One excluded tag is enough to fail the whole list.
                return false;
            }
        }

        // no match found
        return true;
    }

    /**
     * Returns <code>true</code> if a color depth fits within the color capabilities of the platform.
     * param depth the color depth
     * return <code>true</code> if the color depth matches
     */
    public boolean meetsColorDepth(int depth) {
        return colorDepth >= depth;
    }

    /**
     * Returns <code>true</code> if the given size fits within the screen size of the platform.
     * param size the screen size
     * return <code>true</code> if the screen size matches
     */
    public boolean fitsScreenSize(Dimension size) {
        if (size == null) {
            return false;
        }

        // Both dimensions must fit; equal sizes count as fitting.
        return (this.screenSize.width >= size.width && this.screenSize.height >= size.height);
    }

    /**
     * Sets the architecture of this platform.
     * @param newArch the new architecture name -- ignored if <code>null</code> or empty
     */
    public void setArch(String newArch) {
        // Null or empty is ignored so arch never becomes empty through this setter.
        if (newArch != null && !newArch.equals("")) {
            this.arch = newArch;
        }
    }

    /**
     * Sets the operation system of this platform.
     * @param newOs the new OS name -- ignored if <code>null</code> or empty
     */
    public void setOs(String newOs) {
        if (newOs != null && !newOs.equals("")) {
            this.os = newOs;
        }
    }

    /**
     * Sets the screen size of this platform.
     * @param size the new screen size -- ignored if <code>null</code>
     */
    public void setScreenSize(Dimension size) {
        if (size != null) {
            this.screenSize = size;
        }
    }
}

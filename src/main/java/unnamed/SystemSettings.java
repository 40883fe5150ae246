package unnamed;

import java.awt.Dimension;
import java.util.Vector;

/**
 * The SystemSettings interface describes the system requirements that are output as part of the content.
 */
public interface SystemSettings extends Element2 {
    /** The list of recognized architectures. */
    public static final String[] ARCHITECTURES = new String[] {"alpha", "arm", "arm32", "hppa1.1", "m68k", "mips", "ppc", "rs6000", "vax", "x86", "unknown"};

    /** The list of recognized operating systems. */
    public static final String[] OPERATING_SYSTEMS = new String[] {"aix", "beos", "bsdi", "dgux", "freebsd", "hpux", "irix", "linux", "macos", "ncr", "nec", "netbsd",
            "nextstep", "nto", "openbsd", "openvms", "os2", "osf", "palmos", "qnx", "sinix", "rhapsody", "sco", "solaris", "sonly", "sunos", "unixware", "win16", "win32",
            "win9x", "winnt", "wince", "unknown"};

    /**
     * Gets the amount of maximum memoy.
     * @return the max memory amount
     */
    public int getMaxMemory();

    /**
     * Gets the list of included tags.
     * @return tag list
     */
    public Vector getIncludedTags();

    /**
     * Gets the list of excluded tags.
     * @return tag list
     */
    public Vector getExcludedTags();

    /**
     * Returns <code>true</code> if the target content is checked for strictness.
     * return <code>true</code> if strict, <code>false</code> otherwise.
     */
    public boolean isStrict();

    /**
     * Returns <code>true</code> if verbose output.
     * @return verbose flag
     */
    public boolean isVerbose();

    /**
     * Gets the processor architecture.
     * return the processor name
     */
    public String getArch();

    /**
     * Gets the operating system.
     * return the operating system name
     */
    public String getOs();

    /**
     * Returns <code>true</code> if building compact output.
     * return <code>true</code> if compact.
     */
    public boolean isCompact();

    /**
     * Returns <code>true</code> if the produced content will be enabled, or <code>false</code> if disabled.
     * @return the enabled flag
     */
    public boolean isEnabled();

    /**
     * Gets the list of required tags.
     * @return a vector of required tags
     */
    public Vector getRequiredTags();

    /**
     * Gets the list of forbidden tags.
     * @return a vector of forbidden tags
     */
    public Vector getForbiddenTags();

    /**
     * Gets the list of required locales.
     * @return a vector of required locales.
     */
    public Vector getRequiredLocales();

    /**
     * Gets the list of forbidden locales.
     * @return a vector of forbidden locales.
     */
    public Vector getForbiddenLocales();

    /**
     * Gets the required architecture.
     * @return a string that identifies an architecture
     */
    public String getRequiredArch();

    /**
     * Gets the required operating system.
     * @return a string that identifies an operating system.
     */
    public String getRequiredOs();

    /**
     * Returns <code>true</code> if debugging is required.
     * @return <code>true</code> if required.
     */
    public boolean isRequireDebug();

    /**
     * Returns <code>true</code> if verbose is required.
     * @return <code>true</code> if required.
     */
    public boolean isRequireVerbose();

    /**
     * Gets the list of included fonts.
     * @return a vector of the included fonts
     */
    public Vector getIncludedFonts();

    /**
     * Gets the list of excluded fonts.
     * @return a vector of the excluded fonts
     */
    public Vector getExcludedFonts();

    /**
     * Gets the minimum color depth.
     * return the minimum supported color depth in bits.
     */
    public int getMinColorDepth();

    /**
     * Gets the maximum color depth.
     * return the maximum supported color depth in bits.
     */
    public int getMaxColorDepth();

    /**
     * Gets the minimum safe screen size for viewing.
     * return the minimum safe screen size in pixels.
     */
    public Dimension getMinScreenSize();

    /**
     * Gets the maximum safe screen size for viewing.
     * return the maximum safe screen size in pixels.
     */
    public Dimension getMaxScreenSize();

    /**
     * Sets the amount of maximum memoy.
     * @param newMem the new memory amount
     */
    public void setMaxMemory(int newMem);

    /**
     * Sets the list of included tags.
     * @param newTags the new vector of included tags
     */
    public void setIncludedTags(Vector newTags);

    /**
     * Sets the list of excluded tags.
     * @param newTags the new vector of excluded tags
     */
    public void setExcludedTags(Vector newTags);

    /**
     * Sets the flag that indicates compact output should be built.
     * @param newValue <code>true</code> if compact output should be built.
     */
    public void setCompact(boolean newValue);

    /**
     * Sets the processor architecture.
     * @param newArch the new architecture name.
     */
    public void setArch(String newArch);

    /**
     * Sets a value of the enable flag.
     * @param newValue <code>true</code> if the output should be enabled, <code>false</code> if disabled.
     */
    public void setEnabled(boolean newValue);

    /**
     * Sets the list of required tags.
     * @param newTags the new required tags
     */
    public void setRequiredTags(Vector newTags);

    /**
     * Sets the list of forbidden tags.
     * @param newTags the new forbidden tags list
     */
    public void setForbiddenTags(Vector newTags);

    /**
     * Sets the operating system.
     * @param name the operating system name.
     */
    public void setOs(String name);

    /**
     * Sets the verbose flag.
     * @param newVisOutput <code>true</code> if verbose output is desired, <code>false</code> if not desired.
     */
    public void setVerbose(boolean newVisOutput);

    /**
     * Sets the list of included fonts.
     * @param newFonts the new list of included fonts
     */
    public void setIncludedFonts(Vector newFonts);

    /**
     * Sets the minimum color depth.
     * @param newDepth the new minimum depth
     */
    public void setMinColorDepth(int newDepth);

    /**
     * Sets the minimum screen size.
     * @param newSize the new minimum screen size
     */
    public void setMinScreenSize(Dimension newSize);
}

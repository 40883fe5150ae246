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
     * Gets the bit rate.
     * @return the bit rate
     */
    public int getMaxMemory();

    /**
     * Gets the custom test false elements.
     * @return the custom test false elements
     */
    public Vector getCustomTestFalseElements();

    /**
     * Gets the custom test true elements.
     * @return the custom test true elements
     */
    public Vector getCustomTestTrueElements();

    /**
     * Returns the system test audio description flag.
     * @return the system test audio description flag
     */
    public boolean isSystemTestAudioDesc();

    /**
     * Returns the default value of the system test audio description flag.
     * @return the default system test audio description flag
     */
    public boolean isDefaultSystemTestAudioDesc();

    /**
     * Gets the system test CPU.
     * @return the system test CPU
     */
    public String getSystemTestCPU();

    /**
     * Gets the default system test CPU, the CPU detected for the current process.
     * @return the default system test CPU
     */
    public String getDefaultSystemTestCPU();

    /**
     * Returns the system test captions flag.
     * @return the system test captions flag
     */
    public boolean isSystemTestCaptions();

    /**
     * Returns the default value of the system test captions flag.
     * @return the default system test captions flag
     */
    public boolean isDefaultSystemTestCaptions();

    /**
     * Gets the system test components.
     * @return a vector of the system test components
     */
    public Vector getSystemTestComponents();

    /**
     * Gets the default system test components.
     * @return a vector of the default system test components
     */
    public Vector getDefaultSystemTestComponents();

    /**
     * Gets the system test languages.
     * @return a vector of the system test languages
     */
    public Vector getSystemTestLanguages();

    /**
     * Gets the default system test languages, the locale detected for the current process.
     * @return a vector of the default system test languages
     */
    public Vector getDefaultSystemTestLanguages();

    /**
     * Gets the system test operating system.
     * @return the system test operating system
     */
    public String getSystemTestOperatingSystem();

    /**
     * Gets the default system test operating system, the one detected for the current process.
     * @return the default system test operating system
     */
    public String getDefaultSystemTestOperatingSystem();

    /**
     * Returns the system test overdub or subtitle flag.
     * @return the system test overdub or subtitle flag
     */
    public boolean isSystemTestOverdubOrSubtitle();

    /**
     * Returns the default value of the system test overdub or subtitle flag.
     * @return the default system test overdub or subtitle flag
     */
    public boolean isDefaultSystemTestOverdubOrSubtitle();

    /**
     * Gets the system test requireds.
     * @return a vector of the system test requireds
     */
    public Vector getSystemTestRequireds();

    /**
     * Gets the default system test requireds.
     * @return a vector of the default system test requireds
     */
    public Vector getDefaultSystemTestRequireds();

    /**
     * Gets the system test screen depth.
     * @return the system test screen depth in bits
     */
    public int getSystemTestScreenDepth();

    /**
     * Gets the default system test screen depth, the one detected for the current process.
     * @return the default system test screen depth in bits
     */
    public int getDefaultSystemTestScreenDepth();

    /**
     * Gets the system test screen size.
     * @return the system test screen size in pixels
     */
    public Dimension getSystemTestScreenSize();

    /**
     * Gets the default system test screen size, the one detected for the current process.
     * @return the default system test screen size in pixels
     */
    public Dimension getDefaultSystemTestScreenSize();

    /**
     * Sets the bit rate.
     * @param newBitRate the new bit rate
     */
    public void setMaxMemory(int newBitRate);

    /**
     * Sets the custom test false elements.
     * @param newElements the new custom test false elements
     */
    public void setCustomTestFalseElements(Vector newElements);

    /**
     * Sets the custom test true elements.
     * @param newElements the new custom test true elements
     */
    public void setCustomTestTrueElements(Vector newElements);

    /**
     * Sets the system test audio description flag.
     * @param newValue the new system test audio description flag
     */
    public void setSystemTestAudioDesc(boolean newValue);

    /**
     * Sets the system test CPU.
     * @param newCpu the new system test CPU
     */
    public void setSystemTestCPU(String newCpu);

    /**
     * Sets the system test captions flag.
     * @param newValue the new system test captions flag
     */
    public void setSystemTestCaptions(boolean newValue);

    /**
     * Sets the system test components.
     * @param newComponents the new system test components
     */
    public void setSystemTestComponents(Vector newComponents);

    /**
     * Sets the system test languages.
     * @param newLanguages the new system test languages
     */
    public void setSystemTestLanguages(Vector newLanguages);

    /**
     * Sets the system test operating system.
     * @param newOs the new system test operating system
     */
    public void setSystemTestOperatingSystem(String newOs);

    /**
     * Sets the system test overdub or subtitle flag.
     * @param newValue the new system test overdub or subtitle flag
     */
    public void setSystemTestOverdubOrSubtitle(boolean newValue);

    /**
     * Sets the system test requireds.
     * @param newRequireds the new system test requireds
     */
    public void setSystemTestRequireds(Vector newRequireds);

    /**
     * Sets the system test screen depth.
     * @param newDepth the new system test screen depth
     */
    public void setSystemTestScreenDepth(int newDepth);

    /**
     * Sets the system test screen size.
     * @param newSize the new system test screen size
     */
    public void setSystemTestScreenSize(Dimension newSize);
}

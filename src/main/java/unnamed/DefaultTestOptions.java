package unnamed;

/**
 * This class contains all the default settings for all other various settings
 * that are not explicitly stored in the other option objects
 */
public class DefaultTestOptions extends ConvertOptions {

    // these fields set the default settings to the defaults
    public boolean enabled = false;
    /**
     * label is the only field the copy constructor copies. enabled is left at its default of false
     * in the copy.
     */
    public String label = null;

    /** default constructor */
    public DefaultTestOptions() {
    }

    /** copy constructor */
    public DefaultTestOptions(DefaultTestOptions opts) {
        super(opts);
        this.label = opts.label;
    }

    /** there are no default test settings to apply */
    public boolean applySettings(Element2 settings) {
        // Always succeeds without touching the element, since this class holds no system values.
        return true;
    }

    /** there are no default test settings to load */
    public boolean loadSettings(Element2 element2) {
        return true;
    }

}

package unnamed;

/**
 * Options that can be read from, and written back to, a Settings object.
 */
public abstract class ConvertOptions extends BaseOptions {

	/**
	 * Constructor.
	 */
	public ConvertOptions()
	{
	}

	/**
	 * Copy Constructor.
	 * 
	 * @param old_co
	 *            ConvertOptions to be copied
	 */
	public ConvertOptions(ConvertOptions old_co) {
		// Copies only the base options. Subclasses copy their own fields.
		super(old_co);
	}

	/**
	 * Load the selected Xmto options from the Settings.
	 * 
	 * @param set
	 *            the Settings to be loaded from
	 * @return true if the settings were successfully loaded
	 */
	public abstract boolean loadSettings(Element2 set);
	
	/**
	 * Writes the selected parameters to the given Settings.
	 * 
	 * @param set
	 *            the Settings to save parameters to
	 * @return true if the settings were successfully applied
	 */
	public abstract boolean applySettings(Element2 set);

}

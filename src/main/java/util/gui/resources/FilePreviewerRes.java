package util.gui.resources;

import java.util.ListResourceBundle;

/**
 * A class named FilePreviewerRes_fr with the same keys overrides this one, and any key it omits
 * falls back here.
 */
public class FilePreviewerRes extends ListResourceBundle
{
	public final static Object[][] previewStrings = 
	{
		// LOCALIZE THIS
		{ "a", "Auto preview" },
		// END OF MATERIAL TO LOCALIZE
	};

	/**
	 * Returns the strings of the bundle.
	 * 
	 * @return an array of Object[]s containing Strings that match up to the
	 *         key to reference the value. The key is a String and the value is
	 *         an Object.
	 */
	public Object[][] getContents()
	{
		return previewStrings;
	}
}

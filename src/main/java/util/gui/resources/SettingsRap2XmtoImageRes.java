package util.gui.resources;

import java.util.ListResourceBundle;

public class SettingsRap2XmtoImageRes extends ListResourceBundle
{
	/**
	 * Keys are looked up by name, so rows can be reordered freely. Each key must stay unique,
	 * because a repeated key keeps only its last value.
	 */
	public final static Object[][] imageStrings = 
	{
		// LOCALIZE THIS
		{ "a", "RAP to MPEG-4 XMT-O conversion" },
		{ "b", "Media generation" },
		{ "c", "Generate media files in current execution directory" },
		{ "d", "Use no directory prefix for media location in XMT-O file" },
		{ "e", "Browse..." },
		{ "f", "Directory" },
		{ "g", "Prefix" },
		{ "h", "Find Directory to place media" },
		{ "i", "OK" },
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
		return imageStrings;
	}
}

package util.gui.resources;

import java.util.ListResourceBundle;

public class SettingsXmtoCustomTestRes extends ListResourceBundle
{
	/**
	 * "m", "n" and "o" have the same value but stay separate keys so each can be translated on its
	 * own. "q" and "d" each take one argument, {0}, supplied by the caller.
	 */
	public final static Object[][] customTestStrings = 
	{
		// LOCALIZE THIS
		{ "e", "Set" },
		{ "f", "Add" },
		{ "g", "Delete" },
		{ "h", "Delete All" },

		{ "i", "Attribute" },
		{ "j", "Value" },

		{ "k", "XMT-O to XMT-A Content Control Selection" },
		{ "l", "Custom Test Attribute Values" },
		{ "m", "Click_to_edit" },
		{ "n", "Click_to_edit" },
		{ "o", "Click_to_edit" },

		{ "p", "Duplicate entry" },
		{ "q", "There is a duplicate entry of {0} in the file. Do you want to replace or delete the entry? " },
		{ "a", "The customTest value entered is invalid. It has cannot be blank" },
		{ "b", "The customTest value entered is invalid. It cannot begin with the letters XML" },
		{ "c", "The customTest value entered is invalid. It cannot begin with that character." },
		{ "d", "The customTest value entered is invalid. It cannot contain the value ''{0}''." },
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
		return customTestStrings;
	}
}

package util.gui.resources;

import java.util.ListResourceBundle;

public class SettingsXmtoSystemTestRes extends ListResourceBundle
{
	/**
	 * "q", "r" and "s" take two arguments; 640 and 480 give "Video 640x480". Keys need not be in
	 * alphabetical order, since ListResourceBundle finds them by name.
	 */
	public final static Object[][] systemTestStrings = 
	{
		// LOCALIZE THIS
		{ "a", "XMT-O System Test values" },
		{ "c", "Audio descriptions should be displayed" },
		{ "d", "Closed captions should be displayed" },
		{ "k", "Overdub one voice track for another instead of using subtitles" },
		{ "f", "CPU" },
		{ "j", "Operating System" },
		{ "g", "Lanugage" },
		{ "h", "lanugage code" },
		{ "i", "country code" },
		{ "l", "Required" },
		{ "e", "Component" },
		{ "m", "Screen depth" },
		{ "n", "Screen size" },
		{ "o", "width" },
		{ "p", "height" },
		{ "b", "Custom:" },

		{ "q", "Workstation {0}x{1}" },
		{ "r", "Video {0}x{1}" },
		{ "s", "PDA {0}x{1}" },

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
		return systemTestStrings;
	}
}

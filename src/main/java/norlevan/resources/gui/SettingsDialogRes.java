package norlevan.resources.gui;

import java.util.ListResourceBundle;

public class SettingsDialogRes extends ListResourceBundle
{
	/**
	 * "a" and "p" are dialog titles; the rest label buttons and tabs. "d" and "e" are absent, and
	 * since keys are read by name, that gap does no harm.
	 */
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "Conversion Settings" },		// title of the settings dialogs
		{ "b", "Defaults" },				// button restoring the shown tab's defaults
		{ "c", "Close" },
		{ "p", "Options" },					// title of the options dialog
		{ "f", "Hint Format" },
		{ "g", "Log Level" },
		{ "h", "Advanced" },
		{ "i", "XML" },
		{ "j", "XMT-O Images" },
		{ "k", "Browser" },
		{ "l", "Network" },
		{ "m", "Export" },
		{ "n", "Import" },
		{ "o", "General" },
		{ "q", "Custom Tests" },
		{ "r", "System Tests" },
		{ "s", "RAP Images" },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

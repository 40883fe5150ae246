package norlevan.resources.gui;

import java.util.ListResourceBundle;

/**
 * "a" is the OK label that AboutDialog reads. The others are file information texts filled through
 * {0}.
 */
public class DialogRes extends ListResourceBundle
{
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "OK" },
		{ "b", "File Information" },		// title of the file information dialog
		{ "c", "File: {0}" },
		{ "d", "Size: {0} bytes" },
		{ "e", "Last modified: {0}" },
		{ "f", "The file {0} does not exist." },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

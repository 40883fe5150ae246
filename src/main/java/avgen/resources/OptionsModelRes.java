package avgen.resources;

import java.util.ListResourceBundle;

public class OptionsModelRes extends ListResourceBundle
{
	/**
	 * Not all of these are text: "c", "d" and "e" are a help file, a directory and a URL that a
	 * locale variant may replace.
	 */
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "AVgen options" },						// comment at the top of AVgen.ini
		{ "c", "index.html" },							// main help file
		{ "d", "help" },								// help subdirectory of the program directory
		{ "e", "http://localhost/avgen/help/" },		// web page of the help, on this machine
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

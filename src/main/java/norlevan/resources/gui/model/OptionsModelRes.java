package norlevan.resources.gui.model;

import java.util.ListResourceBundle;

public class OptionsModelRes extends ListResourceBundle
{
	/**
	 * Besides text, "c", "d" and "e" give the help file, its directory and the help web address,
	 * so a locale variant may redirect them.
	 */
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "NorleVan user settings" },		// comment at the top of the profile file
		{ "c", "index.html" },					// main file of the local help
		{ "d", "help" },						// subdirectory holding the local help
		{ "e", "http://localhost/norlevan/help/" },	// web page of the help, on this machine
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

/*
 * Texts of the log level setting: the heading "a", then five choices from the most messages ("b",
 * debug) to the fewest ("f", errors only). Each choice also shows every more serious level.
 */
package norlevan.resources.gui;

import java.util.ListResourceBundle;

public class SettingsErrorLevelRes extends ListResourceBundle
{
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "Messages shown in the log:" },
		{ "b", "Debug: every message" },
		{ "c", "Progress: progress, notes, results and errors" },
		{ "d", "Notes: notes, results and errors" },
		{ "e", "Results: results and errors" },
		{ "f", "Errors only" },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

/*
 * Texts for the hint format settings of the MPEG-4 to hinted MPEG-4 conversion, which
 * ListResourceBundle serves by the one-letter keys getContents returns.
 */
package util.gui.resources;

import java.util.ListResourceBundle;

public class SettingsHintFormatRes extends ListResourceBundle
{
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "MPEG-4 to hinted MPEG-4 conversion" },
		{ "b", "Hint format" },
		{ "c", "MPEG-4 (RFC 3016 and RFC 3640)" },
		{ "d", "ISMA 1.0" },
		{ "e", "3GPP" },
		{ "f", "MPEG-4 generic only (RFC 3640)" },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

/*
 * Texts for the media generation settings of the WMF to XMT-O conversion, covering the bitmap
 * option, the directory and the prefix fields; ListResourceBundle serves them by the one-letter
 * keys getContents returns.
 */
package util.gui.resources;

import java.util.ListResourceBundle;

public class SettingsXmtoImageRes extends ListResourceBundle
{
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "WMF to MPEG-4 XMT-O conversion" },
		{ "b", "Media generation" },
		{ "c", "Generate bitmap images of the pictures" },
		{ "d", "Generate media files in current execution directory" },
		{ "e", "Use no directory prefix for media location in XMT-O file" },
		{ "f", "Browse..." },
		{ "g", "Directory" },
		{ "h", "Prefix" },
		{ "i", "Find Directory to place media" },
		{ "j", "OK" },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

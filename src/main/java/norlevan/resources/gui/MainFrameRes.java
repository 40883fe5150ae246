/*
 * Supplies the English texts of the NorleVan converter window: its title, menu items each paired
 * with a Character mnemonic, and the extension and filter description of each input and output
 * type. It also holds panel labels, dialog titles and messages. Mnemonics must be read with
 * getObject, since getString casts to String and fails on a Character.
 */
package norlevan.resources.gui;

import java.util.ListResourceBundle;

public class MainFrameRes extends ListResourceBundle
{
	/**
	 * Keys are case-sensitive, so "aB" (the title) and "ab" (a menu item), or "aA" and "aa", are
	 * separate entries; renaming one must not merge them. All four MPEG-4 output types share the
	 * extension "mp4", and both XMT types share "xml", so only the description tells those filters
	 * apart. In "aH" the placeholders appear out of order: {1} is the file, {0} the type it was
	 * chosen as and {2} the type its content shows.
	 */
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "aB", "NorleVan MPEG-4 Converter" },	// window title

		// menus and their mnemonics
		{ "A", "File" },						{ "N", new Character('F') },
		{ "C", "Open Source..." },				{ "P", new Character('O') },
		{ "D", "Save Target As..." },			{ "Q", new Character('S') },
		{ "B", "Exit" },						{ "O", new Character('x') },
		{ "z", "Settings" },					{ "M", new Character('S') },
		{ "7", "Options..." },					{ "Z", new Character('O') },
		{ "8", "Conversion Settings" },			{ "0", new Character('C') },
		{ "ac", "WMF and RAP to XMT-O..." },	{ "4", new Character('W') },
		{ "ab", "XMT-O and MP4 to XMT-A..." },	{ "3", new Character('X') },
		{ "9", "MP4 to Hinted MP4..." },		{ "1", new Character('H') },
		{ "aa", "MP4 to MVR and Multiplex..." },	{ "2", new Character('M') },
		{ "E", "Conversion" },					{ "R", new Character('C') },
		{ "F", "Start" },						{ "S", new Character('S') },
		{ "G", "Stop" },						{ "T", new Character('t') },
		{ "H", "Open Target" },					{ "U", new Character('O') },
		{ "I", "Help" },						{ "V", new Character('H') },
		{ "K", "Help Contents" },				{ "X", new Character('C') },
		{ "L", "Help on the Web" },				{ "Y", new Character('W') },
		{ "J", "About NorleVan" },				{ "W", new Character('A') },

		// input types: extension and filter description
		{ "f", "xml" },		{ "r", "XMT-O files" },
		{ "e", "xml" },		{ "q", "XMT-A files" },
		{ "b", "mp4" },		{ "n", "MPEG-4 files" },
		{ "c", "wmf" },		{ "o", "Windows Metafiles" },
		{ "d", "rap" },		{ "p", "RAP files" },

		// output types: extension and filter description
		{ "l", "xml" },		{ "x", "XMT-O files" },
		{ "k", "xml" },		{ "w", "XMT-A files" },
		{ "h", "mp4" },		{ "t", "MPEG-4 files" },
		{ "g", "mp4" },		{ "s", "Hinted MPEG-4 files" },
		{ "i", "mp4" },		{ "u", "MVR MPEG-4 files" },
		{ "j", "mp4" },		{ "v", "MPEG-4 Multiplex files" },

		// window
		{ "ay", "Source" },
		{ "aA", "Target" },
		{ "ax", "Conversion" },
		{ "aw", "Browse..." },
		{ "at", "Start" },
		{ "au", "Stop" },
		{ "aD", "Open" },
		{ "as", "Open Source File" },			// title of the open dialog
		{ "a", "Save Target File" },			// title of the save dialog

		// messages
		{ "aG", "The file {0} is of no type this converter reads." },
		{ "aH", "The file {1} was chosen as one of the {0}, but its content makes it one of the {2}. Convert it as such?" },
		{ "ah", "The help file {0} cannot be read." },
		{ "ai", "Help Contents" },
		{ "af", "The web browser \"{0}\" cannot be started. Choose another one in Settings > Options." },
		{ "ag", "Web Browser" },
		{ "am", "Please choose a source file first." },
		{ "an", "Please choose a target file first." },
		{ "aE", "About NorleVan" },
		{ "aF", "NorleVan converts between the MPEG-4 formats: WMF pictures to XMT-O, XMT-O to XMT-A, XMT-A to MP4, and MP4 to hinted MP4, MVR, Multiplex and XMT-A." },
		// END OF MATERIAL TO LOCALIZE
	};

	/**
	 * ListResourceBundle builds its key lookup from this; the shared static array is returned, not
	 * a copy.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}

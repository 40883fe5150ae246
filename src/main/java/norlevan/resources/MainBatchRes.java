/*
 * Supplies the command-line message table as a ListResourceBundle: warnings, errors, an expiry
 * notice and usage help, each looked up by a short string key. Long texts are split over
 * consecutive keys, one output line per key, so a caller prints a block by fetching its keys in
 * turn. The array order is not the lookup order, because ListResourceBundle copies the pairs into
 * a map on first use.
 */
package norlevan.resources;

import java.util.ListResourceBundle;

/**
 * Message texts for the NorleVan command line: warnings, errors, and the multi-line usage and
 * licence text.
 */
public class MainBatchRes extends ListResourceBundle
{
	/**
	 * Each row is a {key, text} pair, and keys must be unique strings within this bundle. A text
	 * containing {0} expects one argument when formatted. For example, key "b" with the argument
	 * in.wmf gives "ERROR - invalid input file in.wmf." Removing a row makes lookups of its key
	 * fail with MissingResourceException unless a parent bundle supplies it. Keys run a–z, 0–9 and
	 * A–Z, then the two-letter keys aa and ab, so a new entry needs a key not used above.
	 */
	public final static Object[][] mainStrings =
	{
		// LOCALIZE THIS
		{ "a",
		  "WARNING - invalid argument {0} is ignored." },
		{ "b",
		  "ERROR - invalid input file {0}." },
		{ "k",
		  "ERROR - Xerces Parser can not be found.  Consult the readme.txt and go to the" },
		{ "l",
		  "Apache Web site (http://www.apache.org/) to get the Xerces2 Java Parser." },
		{ "m",
		  "" },
		{ "n",
		  "" },
		{ "d",
		  "Your license evaluation period has expired. Please contact us if you have" },
		{ "e",
		  "further interest in this technology (a contact point can be found on our web" },
		{ "f",
		  "site)." },
		{ "g",
		  "" },
		{ "h",
		  "" },
		{ "i",
		  "" },
		{ "j",
		  "WARNING - Failure to open log file  {0}." },
		{ "o",
		  "Evaluation period expired" },
		{ "c",
		  "NorleVan - Failure to set tracing for {0}." },
		{ "p",
		  "This program converts between various MPEG-4 formats." },
		{ "q",
		  "  Usage: NorleVan <input> [options]" },
		{ "r",
		  "Options:" },
		{ "s",
		  "  Usage: NorleVan <input>" },
		{ "t",
		  " <input>        - input file name.  Valid input files are:" },
		{ "u",
		  "" },
		{ "v",
		  "                  WMF file. If no other parameter is provided then the" },
		{ "w",
		  "                  extension will be changed from .wmf to .mp4." },
		{ "x",
		  "" },
		{ "y",
		  "" },
		{ "z",
		  "                  WMF file. If no other parameter is provided then the" },
		{ "0",
		  "                  extension will be changed from .wmf to .xml." },
		{ "1",
		  "" },
		{ "2",
		  "" },
		{ "3",
		  "                  RAP file. If no other parameter is provided then the" },
		{ "4",
		  "                  extension will be changed from .rap to .mp4." },
		{ "5",
		  "" },
		{ "6",
		  "" },
		{ "7",
		  "                  WMF file. If no other parameter is provided then the" },
		{ "8",
		  "                  extension will be changed from .rap to .xml." },
		{ "9",
		  "" },
		{ "A",
		  "" },
		{ "B",
		  "                  XMT-O file. If no other parameter is provided then the" },
		{ "C",
		  "                  extension will be changed from .xml to .mp4." },
		{ "D",
		  "" },
		{ "E",
		  "" },
		{ "F",
		  "                  XMT-O file." },
		{ "G",
		  "" },
		{ "H",
		  "                  XMT-O file. Only validation can be performed." },
		{ "I",
		  "" },
		{ "J",
		  "                  XMT-A file. If no other parameter is provided then the" },
		{ "K",
		  "                  extension will be changed from .xml to .mp4." },
		{ "L",
		  "" },
		{ "M",
		  "" },
		{ "N",
		  "                  XMT-A file. Only validation can be performed." },
		{ "O",
		  "" },
		{ "P",
		  "                  MPEG-4 binary file. If no other parameter is provided then" },
		{ "Q",
		  "                  the extension will be changed from .mp4 to .xml." },
		{ "R",
		  "" },
		{ "S",
		  "" },
		{ "T",
		  "                  MPEG-4 binary file." },
		{ "U",
		  "" },
		{ "V",
		  "WARNING - Invalid argument found in the systemAudioDesc attribute. Valid arguments are 'on' or 'off'. systemAudioDesc will be ignored." },
		{ "W",
		  "WARNING - Invalid argument found in the systemBitrate attribute. Valid arguments are integer values greater than 0. systemBitrate will be ignored." },
		{ "X",
		  "WARNING - Invalid argument found in the systemCaptions attribute. Valid arguments are 'on' or 'off'. systemAudioCaptions will be ignored." },
		{ "Y",
		  "WARNING - Invalid argument found in the systemLanguage attribute. The attribute is not a known language or language-country code." },
		{ "Z",
		  "WARNING - Invalid argument found in the systemOverdubOrSubtitle attribute. Valid arguments are 'overdub' or 'subtitle'. systemOverdubOrSubtitle will be ignored." },
		{ "aa",
		  "WARNING - Invalid argument found in the systemScreenDepth attribute. Valid arguments must be integers greater than 0. systemScreenDepth will be ignored." },
		{ "ab",
		  "WARNING - Invalid argument found in the systemScreenSize attribute. Valid argumenst must be in the form 'heightXwidth' or 'heightxwidth'. systemScreenSize will be ignored." },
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
		// Hands back the shared static array itself rather than a copy. ListResourceBundle calls
		// this once, on the first lookup, and builds its key map from the rows, so edits to the
		// array after that point are not seen by the loaded bundle.
		return mainStrings;
	}
}

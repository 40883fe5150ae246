/*
 * Holds the option texts for converting WMF input: one-line option summaries, a longer help block
 * split one line per key, bracketed usage fragments, and the literal switch words. Many help lines
 * are padded with trailing spaces to a common width, so consecutive keys print as an aligned
 * column. The entries below the localization markers are tagged as switch keywords, and they sit
 * outside the material meant for translation.
 */
package norlevan.resources.convert;

import java.util.ListResourceBundle;

/**
 * Extends ListResourceBundle, so a key missing here falls back to any parent bundle for a more
 * general locale, and only then throws MissingResourceException.
 */
public class ArgIxlaNorRes extends ListResourceBundle
{
	/**
	 * Keys "s" and "x" each take one argument, which is shown after the word Default. Their
	 * ''{0}'' doubles the apostrophes because MessageFormat reads a single apostrophe as a quote
	 * marker, so when the text is formatted that way an argument of meter prints as 'meter'. Key
	 * order in this array does not affect lookup, but every key must be a non-null String.
	 */
	public final static Object[][] wmfArgStrings =
	{
		// LOCALIZE THIS
		{ "a",
		  "meter" },
		{ "b",
		  "pixel" },
		{ "b",
		  "pixel" },

		{ "g",
		  "-pixel|-meter  metrics (meter|pixel)   " },
		{ "h",
		  "-r <(size|%)>  scale (size|%)          " },
		{ "i",
		  "-[no]bmp       generate BMP images     " },
		{ "j",
		  "-c <imgDir>    image directory location" },
		{ "k",
		  "-d <imgDirOff> image directory offset  " },

		{ "q",
		  " -meter|-pixel  - optional flag to indicate that the XMT-O generated from the  " },
		{ "r",
		  "                  WMF (Windows Media Format) file should be in meter metrics or" },
		{ "s",
		  "                  pixel metrics. Default is meter ''{0}''." },
		{ "t",
		  " (size|%)       - optional scaling factor to be used int he XMT-O file from the" },
		{ "u",
		  "                  WMF file.  It can be specified as a raw size or as a         " },
		{ "v",
		  "                  percentage of the original.  To indicate a percentage of the " },
		{ "w",
		  "                  original suffix the numeric value with a percent sign (%).   " },
		{ "x",
		  "                  Default is ''{0}''." },
		{ "y",
		  "                  size - the XMT-O layout size is scaled to the width provided " },
		{ "z",
		  "                         in the size value. The scene is sized to fit the      " },
		{ "0",
		  "                         presentation window.                                  " },
		{ "1",
		  "                  %    - the XMT-O layout size is obtained from the WMF file.  " },
		{ "2",
		  "                         The scene size is scaled to the percentage of the size" },
		{ "3",
		  "                         value found in the WMF file.                          " },
		{ "4",
		  " -bmp|-nobmp    - optional flag to indicate whether external bitmap files      " },
		{ "5",
		  "                  should be generated in addition to the JPEG files generated  " },
		{ "6",
		  "                  from images found in the WMF files. The name and location of " },
		{ "7",
		  "                  the BMP files is the same as for the JPEG files with the .bmp" },
		{ "8",
		  "                  extension. Default is to not generate the BMP files.         " },
		{ "9",
		  " -c <imgDir>    - directory where the images from a WMF file will be created.  " },
		{ "A",
		  "                  This is either an absolute path location or relative to the  " },
		{ "B",
		  "                  current execution directory. E.g.                            " },
		{ "C",
		  "                  'c:\\XMT-O Source Dir\\multimedia\\' or                      " },
		{ "D",
		  "                  '..\\XMT-O Source Dir\\multimedia\\'. Default is to place the" },
		{ "E",
		  "                  image files in the current execution directory.              " },
		{ "F",
		  " -d <imgDirOff> - directory offset from the location of the in the XMT-O file  " },
		{ "G",
		  "                  from the WMF conversion. This is the prefix used file        " },
		{ "H",
		  "                  location of the source attributeon the image element. E.g.   " },
		{ "I",
		  "                  <img src=\"multimedia\\image.jpg\">. Default is to not use a " },
		{ "J",
		  "                  prefix.                                                      " },

		{ "l",
		  "                         [-meter|-pixel]                                       " },
		{ "m",
		  "                         [-r (size|%)]                                         " },
		{ "n",
		  "                         [-[no]bmp]                                            " },
		{ "o",
		  "                         [-c <imgDir>]                                         " },
		{ "p",
		  "                         [-d <imgDirOff>]                                      " },
		// END OF MATERIAL TO LOCALIZE

		{ "c", // switch keyword - 'pixel'
		  "pixel" },
		{ "d", // switch keyword - 'meter'
		  "meter" },
		{ "e", // switch keyword - 'bmp'
		  "bmp" },
		{ "f", // switch keyword - 'nobmp'
		  "nobmp" },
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
		// Returns the same static array on every call. The bundle copies the rows into its own map
		// when first queried, so later changes to the array do not reach a bundle that is already
		// loaded.
		return wmfArgStrings;
	}

}

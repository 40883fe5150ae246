/*
 * Provides the texts that describe the RAP conversion options: one-line summaries, a multi-line
 * help block keyed one line per key, and bracketed usage fragments. Keys "s" and "r" are templates
 * with one placeholder each, one for a list of supported formats and one for the default value, so
 * the same two lines can follow each of the audio, image and stream option descriptions.
 */
package norlevan.resources.convert;

import java.util.ListResourceBundle;

/**
 * Relies on the inherited ListResourceBundle lookup and supplies only getContents.
 */
public class ArgRap2XmtoRes extends ListResourceBundle
{
	/**
	 * Keys here are unique within this table. Their letters can repeat keys in other bundles
	 * without conflict, since each bundle is loaded by its own fully qualified name. For example,
	 * formatting key "r" with the argument X yields the indented line ending in "The default is
	 * X."
	 */
	public final static Object[][] rapArgStrings =
	{
		// LOCALIZE THIS
		{ "y",
		  "-i <medDir>    media directory location" },
		{ "z",
		  "-j <medDirOff> media directory offset  " },
		{ "0",
		  "-rapAudio <audioFormat>                " },
		{ "1",
		  "-rapImage <imageFormat>                " },
		{ "2",
		  "-rapStream <streamFormat>             " },

		{ "a",
		  " -i <medDir>    - directory where the media content from a RAP file will be    " },
		{ "b",
		  "                  created. This is either an absolute path location or relative" },
		{ "c",
		  "                  to the current execution directory. E.g.                     " },
		{ "d",
		  "                  'c:\\XMT-O Source Dir\\multimedia\\' or                      " },
		{ "e",
		  "                  '..\\XMT-O Source Dir\\multimedia\\'. Default is to place the" },
		{ "f",
		  "                  media content files in the current execution directory.      " },
		{ "g",
		  " -j <medDirOff> - directory offset from the location of the in the XMT-O file  " },
		{ "h",
		  "                  from the RAP conversion. This is the prefix used file        " },
		{ "i",
		  "                  location of the source attribute on the audio, video or image" },
		{ "j",
		  "                   elements. E.g. <img src=\"multimedia\\image.jpg\">. Default " },
		{ "k",
		  "                  is to not use a prefix.                                      " },
		{ "l",
		  " -rapAudio      - audio type used when converting from RAP format audio.       " },
		{ "m",
		  "  <audioFormat>   The supported audio formats are:                             " },
		{ "n",
		  " -rapImage      - Image type used when converting from RAP format image.       " },
		{ "o",
		  "  <imageFormat>   The supported image formats are:                             " },
		{ "p",
		  " -rapStream     - Streaming type used when converting from RAP format.         " },
		{ "q",
		  "  <streamFormat>  The supported stream formats are:                            " },
		{ "s",
		  "                  {0}" },
		{ "r",
		  "                  The default is {0}." },
		{ "t",
		  "                         [-i <medDir>]                                         " },
		{ "u",
		  "                         [-j <medDirOff>]                                      " },
		{ "v",
		  "                         [-rapAudio <audioFormat>]                             " },
		{ "w",
		  "                         [-rapImage <imageFormat>]                             " },
		{ "x",
		  "                         [-rapStream <streamFormat>]                           " },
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
		// Gives back the static table itself with no copy made, so this bundle and any code
		// reading the public field share one array.
		return rapArgStrings;
	}
}

/*
 * Supplies the English help text for the batch command-line options, as three blocks of
 * fixed-width lines that print as aligned columns. The keys run alphabetically through the blocks.
 */
package norlevan.resources;

import java.util.ListResourceBundle;

/**
 * Texts of the batch options: "a" to "i" are one-line summaries padded to 39 characters, "j" to
 * "s" the detailed help and "t" to "v" the synopsis, with continuation lines indented 18 spaces.
 */
public class ArgBatchRes extends ListResourceBundle
{
	/**
	 * Each summary is the option and its argument padded to 15 characters, plus a 24-character
	 * description, 39 in all. An edited text must keep that width so the columns still line up. If
	 * "p" is formatted with MessageFormat, the doubled quotes print as single quotes: formatting
	 * it with 2 yields Default is '2'.
	 */
	public final static Object[][] batchArgStrings =
	{
		// LOCALIZE THIS
		{ "a",
		  "-o <xmtoOut>   XMT-O output file       " },
		{ "b",
		  "-a <xmtaOut>   XMT-A output file       " },
		{ "c",
		  "-m <mp4Out>    MPEG-4 output file      " },
		{ "d",
		  "-h <mh4Out>    hinted MPEG-4 output    " },
		{ "e",
		  "-v <mv4Out>    MV4 output file         " },
		{ "f",
		  "-t <m4mOut>    MPEG-4 Multiplex output " },
		{ "g",
		  "-l <logFile>   log file                " },
		{ "h",
		  "-e <0-4>       log level               " },
		{ "i",
		  "-x <class>     trace a class           " },
		{ "j",
		  " -o|-a|-m      - XMT-O, XMT-A or MPEG-4 file to write. The stages between the" },
		{ "k",
		  "                  input and each named output are run.                         " },
		{ "l",
		  " -h|-v|-t      - hinted MPEG-4, MV4 or MPEG-4 Multiplex file to write from the " },
		{ "m",
		  "                  MPEG-4 file.                                                 " },
		{ "n",
		  " -l <logFile>  - file the messages are written to instead of the console.      " },
		{ "o",
		  " -e <0-4>      - lowest level of the messages shown: 0 all, 1 progress,        " },
		{ "p",
		  "                  2 warnings, 3 errors, 4 failures only. Default is ''{0}''.    " },
		{ "q",
		  " -x <class>    - class whose trace messages are printed; may be repeated.      " },
		{ "r",
		  " -g            - open the converter window with the input instead of running   " },
		{ "s",
		  "                  the conversion on the command line.                          " },
		{ "t",
		  "                         [-o <xmtoOut>] [-a <xmtaOut>] [-m <mp4Out>]           " },
		{ "u",
		  "                         [-h <mh4Out>] [-v <mv4Out>] [-t <m4mOut>]             " },
		{ "v",
		  "                         [-l <logFile>] [-e <0-4>] [-x <class>] [-g]           " },
		// END OF MATERIAL TO LOCALIZE
	};

	/**
	 * The array's name differs from the other bundles' contents, which does not matter:
	 * ListResourceBundle sees only what this method returns.
	 */
	public Object[][] getContents()
	{
		return batchArgStrings;
	}
}

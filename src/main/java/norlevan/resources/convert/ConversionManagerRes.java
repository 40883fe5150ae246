package norlevan.resources.convert;

import java.util.ListResourceBundle;

public class ConversionManagerRes extends ListResourceBundle
{
	/**
	 * "d" to "g" each name one source format. "h" takes the file name as {0} and the format name
	 * as {1}. "b" and "c" add the quotes around the file name themselves, so pass it without
	 * quotes. "v" takes the error as {0}, and "w" takes the temporary file name.
	 */
	public final static Object[][] managerStrings =
	{
		// LOCALIZE THIS
		{ "a",
		  "No input file specified." },
		{ "b",
		  "Input file \"{0}\" does not exist." },
		{ "c",
		  "Invalid input file \"{0}\"." },
		{ "d",
		  "Invalid input file \"{0}\". Conversion from WMF file is not supported." },
		{ "e",
		  "Invalid input file \"{0}\". Conversion from RAP file is not supported." },
		{ "f",
		  "Invalid input file \"{0}\". Conversion from MPEG-4 file is not supported." },
		{ "g",
		  "Invalid input file \"{0}\". Conversion from XMT file is not supported." },
		{ "h",
		  "Invalid input file \"{0}\". Conversion from {1} file is not supported." },
		{ "i",
		  "Generating with - {0}" },
		{ "k",
		  "Conversion from WMF to XMT-O is not supported." },
		{ "l",
		  "Conversion from RAP to XMT-O is not supported." },
		{ "m",
		  "Conversion from XMT-O to XMT-A is not supported." },
		{ "n",
		  "Conversion from XMT-A to MPEG-4 is not supported." },
		{ "o",
		  "Conversion from MPEG-4 to XMT-A is not supported." },
		{ "q",
		  "Generating a MV4 file is not supported." },
		{ "p",
		  "Hinting a MPEG-4 is not supported." },
		{ "r",
		  "Generating a MPEG-4 Multiplex file is not supported." },
		{ "j",
		  "Warning input file {0} is an XMT-A document thus ignoring request to create an XMT-A file." },

		{ "s",
		  "Conversion was cancelled." },
		{ "t",
		  "Conversion was successful."},
		{ "u",
		  "Conversion failed." },
		{ "v",
		  "Conversion failed error {0}." },
		{ "w",
		  "Error unable to delete temporary file {0}." },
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
		return managerStrings;
	}
}

package norlevan.resources.convert;

import java.util.ListResourceBundle;

/**
 * Messages of XMT reading and writing. MessageFormat leaves the double quotes around {0} as they
 * are.
 */
public class XmtFileRes extends ListResourceBundle
{
	/**
	 * "b" takes the file as {0}, the line as {1}, the column as {2} and the parser's message as
	 * {3}. "c" and "f" take the file and the error; "d" the file, the expected and the found root
	 * element.
	 */
	public final static Object[][] contents =
	{
		// LOCALIZE THIS
		{ "b",
		  "{0} line {1} column {2}: {3}" },
		{ "c",
		  "Cannot read \"{0}\": {1}" },
		{ "d",
		  "\"{0}\" is not an {1} document; its root element is {2}." },
		{ "e",
		  "\"{0}\" exists and may not be overwritten." },
		{ "f",
		  "Cannot write \"{0}\": {1}" },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

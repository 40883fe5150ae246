package norlevan.resources.convert;

import java.util.ListResourceBundle;

public class Rap2XmtoRes extends ListResourceBundle
{
	/**
	 * "c" takes only the exception, as {0}. "d" takes the input file name as {0} and the exception
	 * as {1}.
	 */
	public final static Object[][] rapStrings =
	{
		// LOCALIZE THIS
		{ "a",
		  "RAP to XMT-O conversion is not supported." },
		{ "b",
		  "No RAP input file specified." },
		{ "c",
		  "Error converting from RAP to XMT-O exception={0}" },
		{ "d",
		  "Error converting from RAP \"{0}\" exception={1}" },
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
		return rapStrings;
	}
}

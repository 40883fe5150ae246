package norlevan.resources.convert;

import java.util.ListResourceBundle;

/**
 * This class shares its simple name with ixlanor.resources.IxlaNorRes. Bundles are loaded by
 * fully qualified name, so the two never mix.
 */
public class IxlaNorRes extends ListResourceBundle
{
	public final static Object[][] wmfStrings =
	{
		// LOCALIZE THIS
		{ "a",
		  "WMF to XMT-O conversion is not supported." },
		{ "b",
		  "No WMF input file specified." },
		{ "c",
		  "Error converting from WMF to XMT-O exception={0}" },
		{ "d",
		  "Error converting from WMF \"{0}\" exception={1}" },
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
		return wmfStrings;
	}
}

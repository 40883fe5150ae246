package ixlanor.resources;

import java.util.ListResourceBundle;

public class IxlaNorRes extends ListResourceBundle
{
	/**
	 * In "d" and "f" the first argument is the type found and the second is the type expected. "e"
	 * adds the angle brackets itself, so pass the bare element name.
	 */
	public final static Object[][] conversionStrings = 
	{
		// LOCALIZE THIS
		{ "a", "No input {0} document for conversion." },
		{ "b", "No input WMF file for conversion." },
		{ "c", "No input {0} WMF file for conversion." },
		{ "d", "Invalid document for conversion. A {0} was passed instead of a {1} document." },
		{ "f", "Invalid element for conversion. A {0} was passed instead of a {1} element." },
		{ "e", "Invalid document structure found with <{0}>." },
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
		return conversionStrings;
	}
}

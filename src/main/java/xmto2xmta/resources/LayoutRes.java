package xmto2xmta.resources;

import java.util.ListResourceBundle;

/**
 * Messages of layout: "a" type missing, "b" a type other than the one supported ({0} given,
 * {1} supported).
 */
public class LayoutRes extends ListResourceBundle
{
	/**
	 * Only "b" takes arguments; translations must keep {0} and {1} in it.
	 */
	static final Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "<layout>: the required attribute type is missing; the element is left out." },
		{ "b", "<layout>: type=\"{0}\" is not supported, only \"{1}\"; the element is left out." },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

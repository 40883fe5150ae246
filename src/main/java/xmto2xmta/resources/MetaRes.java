package xmto2xmta.resources;

import java.util.ListResourceBundle;

/**
 * Messages of meta: "a" name missing, "b" content missing.
 */
public class MetaRes extends ListResourceBundle
{
	/**
	 * Neither message takes arguments. The key names the missing attribute: a for name, b for
	 * content.
	 */
	static final Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "<meta>: the required attribute name is missing; the element is left out." },
		{ "b", "<meta>: the required attribute content is missing; the element is left out." },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

package xmto2xmta.resources;

import java.util.ListResourceBundle;

/**
 * Messages of the XMT-O to XMT-A conversion: "a" a missing document ({0} XMT-O or XMT-A), "b" a
 * wrong root element ({0} expected, {1} found), "d" an element with no conversion ({0} its tag),
 * "f" a region where none is allowed ({0} element, {1} attribute), "g" an empty test attribute
 * ({0} element, {1} attribute, {2} value).
 */
public class Xmto2XmtaRes extends ListResourceBundle
{
	/**
	 * The letters skip c and e. Existing letters are the lookup keys, and translations keep every
	 * numbered argument the class comment lists.
	 */
	static final Object[][] contents =
	{
		// LOCALIZE THIS
		{ "a", "The {0} document or its root element is missing." },
		{ "b", "The root element must be <{0}>, not <{1}>." },
		{ "d", "The element <{0}> cannot be converted and is left out with its content." },
		{ "f", "<{0}>: {1} is not allowed inside a seq, a meta or a switch and is ignored." },
		{ "g", "<{0}>: the attribute {1}=\"{2}\" is not valid and is ignored." },
		// END OF MATERIAL TO LOCALIZE
	};

	public Object[][] getContents()
	{
		return contents;
	}
}

package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Resolves the references between elements: the href of use and a, and the targetElement of the
 * animations, may be written as "#id"; they are kept as the bare id.
 */
public class LinkPass extends BaseMapper
{
	public LinkPass(Xmto2XmtaConverter converter, Hashtable idTable, Hashtable contextTable, ConvertElement root)
	{
		super(converter, idTable, contextTable, root);
	}

	/**
	 * Empty, because this pass walks the tree itself.
	 */
	public void initializeClassLists(Vector treeClasses, Vector mapClasses)
	{
	}

	public void apply()
	{
		link(root);
	}

	private void link(ConvertElement element)
	{
		String[] names = { "href", "targetElement" };
		for (int i = 0; i < names.length; i++) {
			String v = element.getAttribute(names[i]);
			// Only values that start with "#" change, and a bare id is left as it is, so a second
			// run changes nothing.
			if (v != null && v.startsWith("#")) {
				element.setAttribute(names[i], v.substring(1));
			}
		}
		// Children are visited depth-first, so every element under root is handled.
		for (int i = 0; i < element.getChildren().size(); i++) {
			link((ConvertElement) element.getChildren().get(i));
		}
	}
}

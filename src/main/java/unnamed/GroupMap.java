package unnamed;

/**
 * XMT-O group (and body) to an OrderedGroup named by the element's DEF, so that it can be
 * reached by commands and routes.
 */
public class GroupMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		// The OrderedGroup is created only if the element has no node yet; an existing node is
		// kept.
		if (element.node == null) {
			element.node = m.createNode("OrderedGroup");
			element.container = m.getField(element.node, "children");
		}
		// The DEF is set on every call, on a new or an existing node.
		element.node.setAttribute("DEF", element.getDefName());
	}
}

package unnamed;

/**
 * XMT-O use to a USE of the node of the element its href names.
 */
public class UseMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		// A missing href becomes "null" through String.valueOf and is looked up like any other id.
		Object target = m.idTable.get(String.valueOf(element.getAttribute("href")));
		// If the target has no node, element.node is left as it was.
		if (!(target instanceof ConvertElement) || ((ConvertElement) target).node == null) {
			return;
		}
		AttributeMap node = ((ConvertElement) target).node;
		// The target gets a DEF so that the USE can name it.
		if (node.getAttribute("DEF") == null) {
			node.setAttribute("DEF", ((ConvertElement) target).getDefName());
		}
		element.node = m.createNode(node.getName());
		element.node.setAttribute("USE", node.getAttribute("DEF"));
	}
}

/*
 * Turns an xmtaMedia element into an OrderedGroup whose children field receives a deep copy of
 * each XMT-A node written inside it. map makes the group, and copy rebuilds each node recursively
 * from its name, its attributes and its node children.
 */
package unnamed;

/**
 * XMT-O xmtaMedia to an OrderedGroup holding a copy of the XMT-A nodes written inside it.
 */
public class XmtaMediaMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		element.node = m.createNode("OrderedGroup");
		NodeField children = m.getField(element.node, "children");
		ChildList source = element.element.getChildren();
		for (int i = 0; i < source.size(); i++) {
			// Only AttributeMap children are copied; any other kind of child is skipped, here and
			// at every level of copy.
			if (source.get(i) instanceof AttributeMap) {
				children.addNode(copy(m, (AttributeMap) source.get(i)));
			}
		}
	}

	private static AttributeMap copy(BaseMapper m, AttributeMap from)
	{
		AttributeMap to = m.createNode(from.getName());
		NodeAttributes atts = from.getAttributes();
		for (int i = 0; i < atts.getFieldCount(); i++) {
			to.setAttribute(atts.getField(i).getName(), atts.getField(i).getValue());
		}
		for (int i = 0; i < from.getChildren().size(); i++) {
			if (from.getChildren().get(i) instanceof AttributeMap) {
				to.addChild(copy(m, (AttributeMap) from.getChildren().get(i)));
			}
		}
		return to;
	}
}

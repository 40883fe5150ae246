package unnamed;

/**
 * XMT-O body to the OrderedGroup that holds the nodes of its media.
 */
public class BodyMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		// The OrderedGroup becomes the element's node. Its children field is the container that
		// receives the body's media nodes.
		element.node = m.createNode("OrderedGroup");
		element.container = m.getField(element.node, "children");
	}
}

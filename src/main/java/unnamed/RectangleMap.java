package unnamed;

/**
 * XMT-O rectangle to a Rectangle of its size.
 */
public class RectangleMap extends ShapeMap
{
	public AttributeMap geometry(BaseMapper m, ConvertElement element)
	{
		AttributeMap g = m.createNode("Rectangle");
		Vector2 size = element.getSizeAttribute();
		// Without a size attribute the Rectangle keeps its default size.
		if (size != null) g.setAttribute("size", size.toString());
		return g;
	}
}

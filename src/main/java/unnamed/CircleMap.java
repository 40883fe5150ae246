package unnamed;

/**
 * XMT-O circle to a Circle of its radius.
 */
public class CircleMap extends ShapeMap
{
	public AttributeMap geometry(BaseMapper m, ConvertElement element)
	{
		AttributeMap g = m.createNode("Circle");
		// The radius is written only when the attribute is present.
		if (element.getAttribute("radius") != null) g.setAttribute("radius", Vector2.fmt(BaseMapper.number(element, "radius", 1)));
		return g;
	}
}

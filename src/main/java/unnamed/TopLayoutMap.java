package unnamed;

/**
 * XMT-O topLayout to the scene size of the scene stream and, for a backgroundColor, a
 * Background2D.
 */
public class TopLayoutMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		XmtoRoot r = m.getXmtoRoot();
		// The scene size comes from the root's width and height, not from this element.
		AttributeMap size = m.createNode("size");
		size.setAttribute("pixelWidth", Vector2.fmt(r.width));
		size.setAttribute("pixelHeight", Vector2.fmt(r.height));
		((AttributeMap) r.parts.get("commandStream")).addChild(size);
		java.awt.Color c = ParseUtil.parseColor(element.getAttribute("backgroundColor"));
		// A Background2D is made only when backgroundColor parses to a color.
		if (c != null) {
			element.node = m.createNode("Background2D");
			element.node.setAttribute("backColor", ColorFormat.formatColor(c));
		}
	}
}

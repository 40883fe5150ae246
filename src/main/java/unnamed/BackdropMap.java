package unnamed;

/**
 * XMT-O backdrop to a Background2D of its color or image.
 */
public class BackdropMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		element.node = m.createNode("Background2D");
		// Only a color that parses is written; otherwise backColor keeps the node default.
		java.awt.Color c = ParseUtil.parseColor(element.getAttribute("color"));
		if (c != null) element.node.setAttribute("backColor", ColorFormat.formatColor(c));
		if (element.getAttribute("src") != null) element.node.setAttribute("url", ShapeMap.od(m, element.getAttribute("src")));
	}
}

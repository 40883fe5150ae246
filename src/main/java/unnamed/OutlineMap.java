/*
 * Turns an outline element into a LineProperties node under the material its parent already
 * mapped. It sets lineColor only when the color parses, and it always sets width.
 */
package unnamed;

/**
 * XMT-O outline to the LineProperties of its material (color, width).
 */
public class OutlineMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		// If the parent has no mapped material, the outline is dropped.
		AttributeMap material = (AttributeMap) element.parent.parts.get("material");
		if (material == null) {
			return;
		}
		AttributeMap line = m.put(material, "lineProps", "LineProperties");
		java.awt.Color c = ParseUtil.parseColor(element.getAttribute("color"));
		if (c != null) line.setAttribute("lineColor", ColorFormat.formatColor(c));
		line.setAttribute("width", Vector2.fmt(((OutlineElement) element).getOutlineWidth()));
	}
}

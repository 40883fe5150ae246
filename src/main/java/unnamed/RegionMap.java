package unnamed;

/**
 * XMT-O region to a Transform2D whose origin is the region's center; media placed in the region
 * go into its children, a backgroundColor becomes a filled Rectangle of the region's size.
 */
public class RegionMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		RegionElement region = (RegionElement) element;
		// Region center in pixels: x 10 and width 100 give 60, then toScene converts it.
		Vector2 center = m.toScene(region.x + region.width / 2, region.y + region.height / 2);
		if (region.parent instanceof RegionElement) {
			RegionElement p = (RegionElement) region.parent;
			Vector2 pc = m.toScene(p.x + p.width / 2, p.y + p.height / 2);
			// A nested region sits in its parent's Transform2D, so its translation is relative to
			// the parent's center.
			center = new Vector2(center.x - pc.x, center.y - pc.y);
		}
		element.node = m.createNode("Transform2D");
		element.node.setAttribute("DEF", element.getDefName());
		element.node.setAttribute("translation", center.toString());
		element.container = m.getField(element.node, "children");
		java.awt.Color c = ParseUtil.parseColor(element.getAttribute("backgroundColor"));
		if (c != null) {
			AttributeMap shape = m.createNode("Shape");
			// The background shape is the first child, ahead of media added later.
			element.container.addNode(shape);
			AttributeMap mat = m.put(m.put(shape, "appearance", "Appearance"), "material", "Material2D");
			mat.setAttribute("emissiveColor", ColorFormat.formatColor(c));
			mat.setAttribute("filled", "true");
			// Centred on the region's origin with the region's size, the rectangle covers exactly
			// the region.
			m.put(shape, "geometry", "Rectangle").setAttribute("size", new Vector2(region.width, region.height).toString());
		}
	}
}

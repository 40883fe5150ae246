package unnamed;

/**
 * Base of the maps of the coordinate media (points, lines, polygons, curve): the geometry node
 * gets a Coordinate2D of the points (y up), and a Color, colorIndex and coordIndex when set.
 */
public abstract class CoordMap extends ShapeMap
{
	public abstract String nodeName();

	/** Name of the geometry's field that holds the Coordinate2D. */
	public String coordField()
	{
		return "coord";
	}

	public AttributeMap geometry(BaseMapper m, ConvertElement element)
	{
		// The element must be an IndexedColorCoordNode; any other kind throws ClassCastException.
		IndexedColorCoordNode e = (IndexedColorCoordNode) element;
		XmtoRoot key = m.getXmtoRoot();
		AttributeMap g = m.createNode(nodeName());
		String coord = e.getFieldValue("coord");
		// An empty coord writes no Coordinate2D at all, so the geometry then has no points.
		if (coord.length() > 0) {
			Vector2[] points = Vector2.parse(coord);
			for (int i = 0; i < points.length; i++) {
				// The y axis is flipped to point up: (3, 4) becomes (3, -4).
				points[i] = new Vector2(points[i].x, -points[i].y);
			}
			AttributeMap c = m.put(g, coordField(), "Coordinate2D");
			c.setAttribute("DEF", e.getCoordName(key));
			c.setAttribute("point", ColorFormat.formatList(points));
		}
		if (e.getFieldValue("color").length() > 0) {
			AttributeMap c = m.put(g, "color", "Color");
			c.setAttribute("DEF", e.getColorName(key));
			c.setAttribute("color", e.getFieldValue("color"));
		}
		if (e.getFieldValue("colorIndex").length() > 0) g.setAttribute("colorIndex", e.getFieldValue("colorIndex"));
		if (e.getFieldValue("coordIndex").length() > 0) g.setAttribute("coordIndex", e.getFieldValue("coordIndex"));
		// colorPerVertex is written only when set; null leaves the node's default.
		if (e.colorPerVertex != null) g.setAttribute("colorPerVertex", e.colorPerVertex);
		return g;
	}
}

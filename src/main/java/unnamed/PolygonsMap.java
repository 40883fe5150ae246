package unnamed;

/**
 * XMT-O polygons to a IndexedFaceSet2D.
 */
public class PolygonsMap extends CoordMap
{
	public String nodeName()
	{
		// Node type the XMT-O polygons element is written as.
		return "IndexedFaceSet2D";
	}
}

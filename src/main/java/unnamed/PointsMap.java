package unnamed;

/**
 * XMT-O points to a PointSet2D.
 */
public class PointsMap extends CoordMap
{
	public String nodeName()
	{
		// Node type the XMT-O points element is written as.
		return "PointSet2D";
	}
}

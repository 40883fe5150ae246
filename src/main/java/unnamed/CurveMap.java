package unnamed;

/**
 * XMT-O curve to a Curve2D.
 */
public class CurveMap extends CoordMap
{
	public String nodeName()
	{
		return "Curve2D";
	}

	/**
	 * Curve2D keeps its Coordinate2D in points, not coord.
	 */
	public String coordField()
	{
		return "points";
	}
}

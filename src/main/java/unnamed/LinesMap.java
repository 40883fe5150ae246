package unnamed;

/**
 * XMT-O lines to a IndexedLineSet2D.
 */
public class LinesMap extends CoordMap
{
	public String nodeName()
	{
		// The node name written for each XMT-O lines element.
		return "IndexedLineSet2D";
	}
}

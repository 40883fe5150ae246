package unnamed;

/**
 * XMT-O layout to the metrics of the scene stream: pixel or meter coordinates.
 */
public class LayoutMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		AttributeMap stream = (AttributeMap) m.getXmtoRoot().parts.get("commandStream");
		// The commandStream part must already exist; the flag is written as the text "true" or
		// "false".
		stream.setAttribute("pixelMetric", String.valueOf(((LayoutNode2) element).isPixelMetrics()));
	}
}

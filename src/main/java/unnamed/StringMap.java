package unnamed;

/**
 * XMT-O string to a Text of its textLines.
 */
public class StringMap extends ShapeMap
{
	public AttributeMap geometry(BaseMapper m, ConvertElement element)
	{
		AttributeMap g = m.createNode("Text");
		// Without textLines the Text gets no string field.
		if (element.getAttribute("textLines") != null) g.setAttribute("string", BaseMapper.mfString(element.getAttribute("textLines")));
		return g;
	}
}

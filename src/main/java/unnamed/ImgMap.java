package unnamed;

/**
 * XMT-O img to its image as an ImageTexture on a Rectangle of the image's size.
 */
public class ImgMap extends ShapeMap
{
	public AttributeMap geometry(BaseMapper m, ConvertElement element)
	{
		return textured(m, (SizedNode) element, "ImageTexture");
	}

	public void map(BaseMapper m, ConvertElement element)
	{
		super.map(m, element);
		// The appearance and texture parts are read only after super.map has run.
		m.getField((AttributeMap) element.parts.get("appearance"), "texture").addNode((AttributeMap) element.parts.get("texture"));
	}
}

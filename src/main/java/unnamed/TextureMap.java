package unnamed;

/**
 * XMT-O texture to an ImageTexture of its src on its media's appearance.
 */
public class TextureMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		AttributeMap appearance = (AttributeMap) element.parent.parts.get("appearance");
		// Without the parent's appearance there is nothing to attach to, and without a src there
		// is no url.
		if (appearance == null || element.getAttribute("src") == null) {
			return;
		}
		m.put(appearance, "texture", "ImageTexture").setAttribute("url", ShapeMap.od(m, element.getAttribute("src")));
	}
}

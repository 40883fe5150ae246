package unnamed;

/**
 * XMT-O video to a MovieTexture, started at the video's begin, on a Rectangle of its size.
 */
public class VideoMap extends ImgMap
{
	public AttributeMap geometry(BaseMapper m, ConvertElement element)
	{
		AttributeMap g = textured(m, (SizedNode) element, "MovieTexture");
		// The "texture" part must be present. A negative begin means none, and then startTime is
		// left unset.
		if (element.begin >= 0) ((AttributeMap) element.parts.get("texture")).setAttribute("startTime", Vector2.fmt(element.begin));
		return g;
	}
}

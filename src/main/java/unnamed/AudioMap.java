package unnamed;

/**
 * XMT-O audio to a Sound2D playing an AudioSource from the audio's begin.
 */
public class AudioMap extends ShapeMap
{
	public AttributeMap geometry(BaseMapper m, ConvertElement element)
	{
		// Builds transform.children, then Sound2D.source, then AudioSource.
		AttributeMap source = m.put(m.put((AttributeMap) element.parts.get("transform"), "children", "Sound2D"), "source", "AudioSource");
		source.setAttribute("url", url(m, (ExternalElement) element));
		// A negative begin means none, and no startTime is written.
		if (element.begin >= 0) source.setAttribute("startTime", Vector2.fmt(element.begin));
		return null;
	}
}

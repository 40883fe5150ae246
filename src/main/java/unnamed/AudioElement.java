package unnamed;

/**
 * XMT-O <audio>: a sound from its src.
 */
public class AudioElement extends SizedNode
{
	public String getMediaUrl()
	{
		// The URL is the src as getCanonicalSrc returns it.
		return getCanonicalSrc();
	}
}

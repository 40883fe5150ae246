package unnamed;

/**
 * XMT-O <video>: a movie from its src, shown in its size or the size given.
 */
public class VideoElement extends SizedNode
{
	public String getMediaUrl()
	{
		// The movie's URL is its src in canonical form.
		return getCanonicalSrc();
	}

	public boolean adjustSize(Vector2[] size, boolean isFallback)
	{
		return transformRange(size, isFallback);
	}
}

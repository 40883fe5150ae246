package unnamed;

/**
 * XMT-O <img>: an image from its src, shown in its size or the size given.
 */
public class ImgElement extends SizedNode
{
	public String getMediaUrl()
	{
		return getCanonicalSrc();
	}

	/**
	 * Size adjustment is the shared range transform, with isFallback passed through.
	 */
	public boolean adjustSize(Vector2[] size, boolean isFallback)
	{
		return transformRange(size, isFallback);
	}
}

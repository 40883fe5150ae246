package unnamed;

/**
 * Base of the media drawn from coordinates given in the document (lines, points, polygons,
 * curve) rather than from a file.
 */
public abstract class TransitionElement extends MediaElement
{
}

package unnamed;

/**
 * XMT-O <rectangle>: a rectangle of the given size.
 */
public class RectangleElement extends MediaElement
{
}

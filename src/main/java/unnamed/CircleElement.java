package unnamed;

/**
 * XMT-O <circle>: a circle of the given radius.
 */
public class CircleElement extends MediaElement
{
}

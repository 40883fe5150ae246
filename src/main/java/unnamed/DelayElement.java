package unnamed;

/**
 * XMT-O <delay>: an empty timed element that only takes time in its container.
 */
public class DelayElement extends ConditionalAttributesNode
{
}

package unnamed;

/**
 * XMT-O <animateColor>: animates a color attribute.
 */
public class AnimateColorElement extends AnimateElement
{
}

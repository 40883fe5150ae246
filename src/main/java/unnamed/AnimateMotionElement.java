package unnamed;

/**
 * XMT-O <animateMotion>: moves its target along from/to/values (pixels, y down).
 */
public class AnimateMotionElement extends AnimateElement
{
}

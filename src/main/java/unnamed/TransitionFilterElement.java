package unnamed;

/**
 * XMT-O <transitionFilter>: a transition run as an animation; not written.
 */
public class TransitionFilterElement extends ConvertElement
{
}

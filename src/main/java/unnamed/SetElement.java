package unnamed;

/**
 * XMT-O <set>: sets an attribute of its target to a value (to) at its begin.
 */
public class SetElement extends AnimateElement
{
}

package unnamed;

/**
 * XMT-O <animate>: changes an attribute (attributeName) of its parent media, or of the element
 * named by targetElement, from one value to another (from, to, by or values) over dur.
 */
public class AnimateElement extends ConvertElement
{
	/** The animated element: the one named by targetElement, else the parent. */
	public ConvertElement getTarget()
	{
		String t = getAttribute("targetElement");
		// An id missing from idMap falls back to the parent, as does having no targetElement.
		if (t != null && idMap.get(t) != null) {
			return (ConvertElement) idMap.get(t);
		}
		return parent;
	}
}

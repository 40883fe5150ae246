package unnamed;

import java.util.Hashtable;

/**
 * XMT-O <a>: a link around media; its media are kept, the link itself is not written. It lasts as long as its media.
 */
public class AnchorElement extends ConditionalAttributesNode implements TimeContainer
{
	/** The element gets an OrderedGroup for the nodes of its children, so that it is timed as one. */
	public void initialize(AttributeMap element, Hashtable idMap, Hashtable nameMap, Hashtable contextMap, ResourceLoader loader, Xmto2XmtaConverter converter)
	{
		super.initialize(element, idMap, nameMap, contextMap, loader, converter);
		// The group replaces any node set by super.initialize, so the element's children are timed
		// as one sequence.
		node = loader.createNode("OrderedGroup");
		container = loader.createField("children");
		// The children field must be on the group before any child node is added to container.
		node.addField(container);
	}
}

package unnamed;

import java.util.Hashtable;

/**
 * XMT-O <switch>: only the first child whose tests pass is played; it lasts as long as that child.
 */
public class SwitchElement extends ConditionalAttributesNode implements Switch, TimeContainer
{
	/** The element gets an OrderedGroup for the nodes of its children, so that it is timed as one. */
	public void initialize(AttributeMap element, Hashtable idMap, Hashtable nameMap, Hashtable contextMap, ResourceLoader loader, Xmto2XmtaConverter converter)
	{
		super.initialize(element, idMap, nameMap, contextMap, loader, converter);
		// Set after super.initialize, so this OrderedGroup is the node whatever the base made; the
		// children's nodes go into its children field.
		node = loader.createNode("OrderedGroup");
		container = loader.createField("children");
		node.addField(container);
	}
}

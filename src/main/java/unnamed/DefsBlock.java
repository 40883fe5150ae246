package unnamed;

/**
 * XMT-O <defs>: definitions used by reference (use), not played where they stand. Their nodes go
 * into a Switch that shows none of them, so they exist in the scene under their DEF names.
 */
public class DefsBlock extends ConvertElement
{
	public boolean isTraversable()
	{
		// The Switch is made once, and only for a valid and selected block. Its choice field
		// receives the definitions.
		if (valid && selected && node == null) {
			node = loader.createNode("Switch");
			container = loader.createField("choice");
			node.addField(container);
		}
		return super.isTraversable();
	}
}

/*
 * Turns an XMT-O material element into a Material2D under the appearance its parent has already
 * mapped. It records that node in the parts of both the element and its parent.
 */
package unnamed;

/**
 * XMT-O material to the Material2D of its media's appearance (color, transparency, filled).
 */
public class MaterialMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		MaterialNode mat = (MaterialNode) element;
		AttributeMap appearance = (AttributeMap) element.parent.parts.get("appearance");
		// If the parent has no appearance, nothing is written.
		if (appearance == null) {
			return;
		}
		AttributeMap node = m.put(appearance, "material", "Material2D");
		node.setAttribute("DEF", mat.getMaterialName(m.getXmtoRoot()));
		String[] names = { "color", "transparency", "filled" };
		for (int i = 0; i < names.length; i++) {
			node.setAttribute(mat.getEmissiveFieldName(names[i]), mat.getFieldValue(names[i]));
		}
		element.parts.put("material", node);
		element.parent.parts.put("material", node);
	}
}

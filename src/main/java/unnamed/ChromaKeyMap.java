package unnamed;

/**
 * XMT-O chromakey to a MaterialKey in place of its media's material: the key color (with its
 * thresholds) is drawn transparent.
 */
public class ChromaKeyMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		AttributeMap appearance = (AttributeMap) element.parent.parts.get("appearance");
		// Without an appearance recorded on the parent, nothing changes.
		if (appearance == null) {
			return;
		}
		NodeField field = m.getField(appearance, "material");
		// Every existing material is removed first, so the key is the only one.
		while (field.getChildren().size() > 0) {
			field.removeChild(field.getChildren().get(0));
		}
		AttributeMap key = m.createNode("MaterialKey");
		field.addNode(key);
		java.awt.Color c = ParseUtil.parseColor(element.getAttribute("keyColor"));
		// A missing or unparsable keyColor leaves keyColor unset on the key.
		if (c != null) key.setAttribute("keyColor", ColorFormat.formatColor(c));
		String[] names = { "lowThreshold", "highThreshold", "transparency" };
		for (int i = 0; i < names.length; i++) {
			// The thresholds and the transparency are copied as text, and only when given.
			if (element.getAttribute(names[i]) != null) key.setAttribute(names[i], element.getAttribute(names[i]));
		}
		// The key is recorded as the parent's material, in place of the one removed.
		element.parent.parts.put("material", key);
	}
}

package unnamed;

/**
 * XMT-O fontStyle to the FontStyle of its string's Text (family, size, style, justify; family and
 * justify are string lists).
 */
public class FontStyleMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		AttributeMap text = (AttributeMap) element.parent.parts.get("geometry");
		// Only a Text geometry gets a font; for any other geometry, or none, nothing is mapped.
		if (text == null || !"Text".equals(text.getName())) {
			return;
		}
		AttributeMap font = m.put(text, "fontStyle", "FontStyle");
		String[] names = { "family", "size", "style", "justify" };
		for (int i = 0; i < names.length; i++) {
			String v = element.getAttribute(names[i]);
			// family and justify (indices 0 and 3) become MFString lists; size and style are
			// copied as written.
			if (v != null) font.setAttribute(names[i], i == 0 || i == 3 ? BaseMapper.mfString(v) : v);
		}
	}
}

package unnamed;

import java.awt.Color;

/**
 * Writes colors, points and indices as XMT-A field values.
 */
public class ColorFormat
{
	/** "r g b" with components from 0 to 1. */
	public static String formatColor(Color c)
	{
		// Each 0 to 255 component is scaled to 0 to 1, so red 255, green 0, blue 51 give 1, 0 and
		// 0.2.
		return Vector2.fmt(c.getRed() / 255.0) + " " + Vector2.fmt(c.getGreen() / 255.0) + " " + Vector2.fmt(c.getBlue() / 255.0);
	}

	/** The colors, points or numbers separated by spaces; "" for null. */
	public static String formatList(Object[] items)
	{
		if (items == null) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			if (i > 0) sb.append(' ');
			// Other items use toString, so a null item throws.
			sb.append(items[i] instanceof Color ? formatColor((Color) items[i]) : items[i].toString());
		}
		return sb.toString();
	}
}

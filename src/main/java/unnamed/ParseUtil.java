/*
 * Static helpers that turn XMT-O attribute text into values. parseColor tries hex first, then
 * names, then three float components, and parseColorList applies it to each comma-separated item,
 * using black for any it cannot read. parsePointList hands the text to Vector2.parse, parseIntList
 * splits on spaces, commas, tabs and newlines, and parseTime turns clock values into seconds.
 */
package unnamed;

import java.awt.Color;
import java.util.StringTokenizer;

/**
 * Reads XMT-O attribute values: colors, color lists, point lists, index lists and times.
 */
public class ParseUtil
{
	/**
	 * NAMES and VALUES are parallel: the name at index i maps to the RGB value at index i, so both
	 * arrays must keep the same length and order.
	 */
	private static final String[] NAMES = { "black", "white", "red", "green", "blue", "yellow", "cyan", "magenta", "gray", "grey", "silver", "maroon", "purple", "fuchsia", "lime", "olive", "navy", "teal", "aqua", "orange" };
	private static final int[] VALUES = { 0x000000, 0xffffff, 0xff0000, 0x008000, 0x0000ff, 0xffff00, 0x00ffff, 0xff00ff, 0x808080, 0x808080, 0xc0c0c0, 0x800000, 0x800080, 0xff00ff, 0x00ff00, 0x808000, 0x000080, 0x008080, 0x00ffff, 0xffa500 };

	/** A color name, "#rrggbb", "#rgb" or "r g b" (0 to 1); null when it is none of these. */
	public static Color parseColor(String text)
	{
		if (text == null) return null;
		String s = text.trim();
		try {
			if (s.startsWith("#")) {
				String h = s.substring(1);
				if (h.length() == 3) {
					// Each digit is doubled, so "#f80" becomes "ff8800".
					h = "" + h.charAt(0) + h.charAt(0) + h.charAt(1) + h.charAt(1) + h.charAt(2) + h.charAt(2);
				}
				// Any length other than 3 or 6 hex digits gives null; a bad digit throws and also
				// ends in null.
				return h.length() == 6 ? new Color(Integer.parseInt(h, 16)) : null;
			}
			for (int i = 0; i < NAMES.length; i++) {
				if (NAMES[i].equalsIgnoreCase(s)) return new Color(VALUES[i]);
			}
			StringTokenizer tok = new StringTokenizer(s, " ,");
			if (tok.countTokens() == 3) {
				// Color's float constructor throws for components outside 0 to 1, and the catch
				// turns that into null.
				return new Color(Float.parseFloat(tok.nextToken()), Float.parseFloat(tok.nextToken()), Float.parseFloat(tok.nextToken()));
			}
		}
		catch (Exception e) {
		}
		return null;
	}

	/** Colors separated by commas; an unreadable one is black. */
	public static Color[] parseColorList(String text)
	{
		StringTokenizer tok = new StringTokenizer(text, ",");
		Color[] colors = new Color[tok.countTokens()];
		for (int i = 0; i < colors.length; i++) {
			Color c = parseColor(tok.nextToken());
			colors[i] = c == null ? Color.black : c;
		}
		return colors;
	}

	public static Vector2[] parsePointList(String text)
	{
		return Vector2.parse(text);
	}

	public static Integer[] parseIntList(String text)
	{
		StringTokenizer tok = new StringTokenizer(text, " ,\t\r\n");
		Integer[] values = new Integer[tok.countTokens()];
		for (int i = 0; i < values.length; i++) {
			// A token that is not an integer throws NumberFormatException to the caller.
			values[i] = Integer.valueOf(tok.nextToken());
		}
		return values;
	}

	/** A clock value ("5", "5s", "1.5s", "200ms", "1min", "0:01:05") in seconds; -1 for
	 *  "indefinite", NaN when unreadable. */
	public static double parseTime(String text)
	{
		if (text == null) return Double.NaN;
		String s = text.trim();
		try {
			if (s.equals("indefinite")) return -1;
			if (s.indexOf(':') >= 0) {
				double t = 0;
				StringTokenizer tok = new StringTokenizer(s, ":");
				while (tok.hasMoreTokens()) t = t * 60 + Double.parseDouble(tok.nextToken());
				return t;
			}
			// "ms" is checked before "s" because it also ends in s; "200ms" gives 0.2.
			if (s.endsWith("ms")) return Double.parseDouble(s.substring(0, s.length() - 2)) / 1000;
			if (s.endsWith("min")) return Double.parseDouble(s.substring(0, s.length() - 3)) * 60;
			if (s.endsWith("h")) return Double.parseDouble(s.substring(0, s.length() - 1)) * 3600;
			if (s.endsWith("s")) return Double.parseDouble(s.substring(0, s.length() - 1));
			return Double.parseDouble(s);
		}
		catch (NumberFormatException e) {
			return Double.NaN;
		}
	}
}

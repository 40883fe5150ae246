package unnamed;

import java.util.StringTokenizer;

/**
 * Two doubles: a point, a size or a time range. Pairs {size, offset} describe a box; ranges
 * {min, max} the same box by its corners.
 */
public class Vector2
{
	public double x;
	public double y;

	public Vector2(double x, double y)
	{
		this.x = x;
		this.y = y;
	}

	/** "x y", as XMT-A writes an SFVec2f. */
	public String toString()
	{
		return fmt(x) + " " + fmt(y);
	}

	static String fmt(double d)
	{
		// Whole values below 1e15 print without ".0": 3.0 gives "3", 2.5 gives "2.5". The bound
		// keeps the long cast exact.
		return (d == Math.rint(d) && Math.abs(d) < 1e15) ? String.valueOf((long) d) : String.valueOf(d);
	}

	/** {size, offset} to {min, max}. */
	public static Vector2[] toRange(Vector2 size, Vector2 offset)
	{
		// Example: size (4, 3) and offset (1, 2) give min (1, 2) and max (5, 5).
		return new Vector2[] { new Vector2(offset.x, offset.y), new Vector2(offset.x + size.x, offset.y + size.y) };
	}

	/** {min, max} to {size, offset}. */
	public static Vector2[] fromRange(Vector2[] range)
	{
		return new Vector2[] { new Vector2(range[1].x - range[0].x, range[1].y - range[0].y), new Vector2(range[0].x, range[0].y) };
	}

	/** The size of b where it is given (not negative), else that of a; the offsets add up. */
	public static Vector2[] combine(Vector2[] a, Vector2[] b)
	{
		// A negative component means not given. Sizes (10, 10) and (-1, 5) give (10, 5).
		Vector2 size = new Vector2(b[0].x >= 0 ? b[0].x : a[0].x, b[0].y >= 0 ? b[0].y : a[0].y);
		return new Vector2[] { size, new Vector2(a[1].x + b[1].x, a[1].y + b[1].y) };
	}

	/** Points from "x1 y1 x2 y2 ..." (commas allowed); null when the count is odd. */
	public static Vector2[] parse(String text)
	{
		StringTokenizer tok = new StringTokenizer(text, " ,\t\r\n");
		int n = tok.countTokens();
		// Empty text gives no points. A token that is not a number throws NumberFormatException.
		if (n % 2 != 0) {
			return null;
		}
		Vector2[] points = new Vector2[n / 2];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Vector2(Double.parseDouble(tok.nextToken()), Double.parseDouble(tok.nextToken()));
		}
		return points;
	}

	/** {size, offset} of the box around the points. */
	public static Vector2[] bounds(Vector2[] points)
	{
		if (points.length == 0) {
			// No points give size (-1, -1), which combine treats as not given.
			return new Vector2[] { new Vector2(-1, -1), new Vector2(0, 0) };
		}
		double x0 = points[0].x, y0 = points[0].y, x1 = x0, y1 = y0;
		for (int i = 1; i < points.length; i++) {
			x0 = Math.min(x0, points[i].x);
			y0 = Math.min(y0, points[i].y);
			x1 = Math.max(x1, points[i].x);
			y1 = Math.max(y1, points[i].y);
		}
		// Example: (1, 2) and (4, 0) give size (3, 2) and offset (1, 0).
		return new Vector2[] { new Vector2(x1 - x0, y1 - y0), new Vector2(x0, y0) };
	}
}

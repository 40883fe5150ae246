package unnamed;

import java.util.StringTokenizer;

/**
 * XMT-O <transformation>: translation ("x y", pixels, y down), rotation (degrees) and scale
 * ("sx sy") of its parent media.
 */
public class TransformationElement extends ConvertElement implements Transformation, ScaledElement
{
	public double getScale()
	{
		// The default scale is used, not this element's scale attribute.
		return ScaledElement.getDefaultScale();
	}

	/** Scales the range about its center and moves it by the translation. */
	public boolean validateBounds(Vector2[] range, boolean isFallback)
	{
		Vector2 s = pair("scale", 1);
		Vector2 t = pair("translation", 0);
		// An unreadable scale or translation rejects the bounds and leaves the range unchanged.
		if (s == null || t == null) {
			return false;
		}
		// Range (0, 0) to (100, 50), scale 2 and translation "10 5" give center (50, 25), half
		// sizes 100 and 50, and a range from (-40, -20) to (160, 80).
		double cx = (range[0].x + range[1].x) / 2, cy = (range[0].y + range[1].y) / 2;
		double hw = (range[1].x - range[0].x) / 2 * s.x, hh = (range[1].y - range[0].y) / 2 * s.y;
		range[0] = new Vector2(cx - hw + t.x, cy - hh + t.y);
		range[1] = new Vector2(cx + hw + t.x, cy + hh + t.y);
		return true;
	}

	/** The attribute as two numbers; a single number is used twice; null when unreadable. */
	public Vector2 pair(String name, double dflt)
	{
		String v = getAttribute(name);
		if (v == null) {
			return new Vector2(dflt, dflt);
		}
		try {
			// Spaces and commas both separate numbers; tokens after the second are ignored.
			StringTokenizer tok = new StringTokenizer(v, " ,");
			double a = Double.parseDouble(tok.nextToken());
			return new Vector2(a, tok.hasMoreTokens() ? Double.parseDouble(tok.nextToken()) : a);
		}
		catch (Exception e) {
			// A value with no number in it, or a non-number, gives null.
			return null;
		}
	}
}

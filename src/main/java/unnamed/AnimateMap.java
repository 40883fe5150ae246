/*
 * Turns an XMT-O animation into XMT-A nodes. map finds the XMT-A field that the animated attribute
 * lands in, collects and converts the values, and skips the element when any step fails. animate
 * then writes a TimeSensor and an interpolator into the root container and routes the sensor to
 * the interpolator and on to the field. AnimateMotionMap reuses the same static steps with the
 * attribute fixed to translation.
 */
package unnamed;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * XMT-O animate and animateColor to a TimeSensor (startTime the animation's begin, cycleInterval
 * its length) driving an interpolator of the animated field's type, with the two ROUTEs between
 * them and the target field. The values are values (";" separated) or from and to (or by).
 */
public class AnimateMap implements Material
{
	public void map(BaseMapper m, ConvertElement element)
	{
		AnimateElement anim = (AnimateElement) element;
		String[] target = target(m, anim, anim.getAttribute("attributeName"));
		if (target == null || anim.begin < 0) {
			return;
		}
		Vector values = values(anim, target);
		// At least two values are needed: animate spreads the keys as i/(n-1), which for one value
		// would divide zero by zero.
		if (values.size() < 2) {
			return;
		}
		animate(m, anim, target, values);
	}

	/**
	 * The DEF, field and kind ("vec2", "float", "color", "bool", "move") of the XMT-A field an
	 * attribute of the animation's target is written to; null when it has none.
	 */
	public static String[] target(BaseMapper m, AnimateElement anim, String attribute)
	{
		ConvertElement t = anim.getTarget();
		if (t == null || attribute == null) {
			return null;
		}
		if (t instanceof MaterialNode) {
			MaterialNode mat = (MaterialNode) t;
			int type = mat.getEmissiveFieldType(attribute);
			// Type 0 means the attribute has no emissive field, and a target without a material
			// part has nothing to route to. Type 2 gives color, 3 gives float and any other
			// nonzero type gives bool.
			if (type == 0 || t.parts.get("material") == null) {
				return null;
			}
			return new String[] { mat.getAttributeName(attribute, m.getXmtoRoot()), mat.getEmissiveFieldName(attribute), type == 2 ? "color" : type == 3 ? "float" : "bool" };
		}
		// The columns are the XMT-O attribute, the target's part, the XMT-A field and its kind;
		// position and translation both move the transform.
		String[][] table = {
			{ "size", "geometry", "size", "vec2" },
			{ "radius", "geometry", "radius", "float" },
			{ "translation", "transform", "translation", "move" },
			{ "position", "transform", "translation", "move" },
			{ "rotation", "transform", "rotationAngle", "float" },
			{ "scale", "transform", "scale", "vec2" },
			{ "color", "material", "emissiveColor", "color" },
			{ "transparency", "material", "transparency", "float" },
		};
		for (int i = 0; i < table.length; i++) {
			AttributeMap node = (AttributeMap) t.parts.get(table[i][1]);
			if (table[i][0].equals(attribute) && node != null) {
				// A part without a DEF gets a generated one that stays on the part, so later
				// animations of it reuse the same name in their routes.
				if (node.getAttribute("DEF") == null) {
					node.setAttribute("DEF", ConvertRegistry.generateName(5));
				}
				return new String[] { node.getAttribute("DEF"), table[i][2], table[i][3] };
			}
		}
		return null;
	}

	/** The animation's values in XMT-A form. */
	public static Vector values(AnimateElement anim, String[] target)
	{
		Vector raw = new Vector();
		// "values" wins over from/to/by, and "to" wins over "by"; with none of them the list stays
		// empty and map skips the element.
		if (anim.getAttribute("values") != null) {
			StringTokenizer tok = new StringTokenizer(anim.getAttribute("values"), ";");
			while (tok.hasMoreTokens()) raw.add(tok.nextToken().trim());
		}
		else if (anim.getAttribute("from") != null && (anim.getAttribute("to") != null || anim.getAttribute("by") != null)) {
			raw.add(anim.getAttribute("from"));
			raw.add(anim.getAttribute("to") != null ? anim.getAttribute("to") : add(anim.getAttribute("from"), anim.getAttribute("by")));
		}
		Vector values = new Vector();
		for (int i = 0; i < raw.size(); i++) {
			String v = convert((String) raw.get(i), target[2]);
			// One unreadable value empties the whole list, so no partial animation is written.
			if (v == null) {
				return new Vector();
			}
			values.add(v);
		}
		return values;
	}

	/** One value in XMT-A form: colors as "r g b", moves with y up; null when unreadable. */
	public static String convert(String value, String kind)
	{
		if (kind.equals("color")) {
			java.awt.Color c = ParseUtil.parseColor(value);
			return c == null ? null : ColorFormat.formatColor(c);
		}
		if (kind.equals("bool")) {
			return value.trim();
		}
		try {
			Vector2[] v = Vector2.parse(value);
			if (kind.equals("float")) {
				// A float must be a single number: "1 2" fails Double.parseDouble and yields null.
				return Vector2.fmt(Double.parseDouble(value.trim()));
			}
			if (v == null || v.length != 1) {
				return null;
			}
			// Moves flip y, so "10 20" becomes 10 and -20, because XMT-O's y grows downward and
			// XMT-A's grows upward.
			return kind.equals("move") ? new Vector2(v[0].x, -v[0].y).toString() : v[0].toString();
		}
		catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Adds by to from token by token, splitting on spaces or commas: from "10 20" and by "5 5"
	 * give the sums 15 and 25. Extra tokens of the longer list are dropped, and any non-number
	 * returns from unchanged.
	 */
	private static String add(String from, String by)
	{
		try {
			StringTokenizer a = new StringTokenizer(from, " ,"), b = new StringTokenizer(by, " ,");
			StringBuffer sb = new StringBuffer();
			while (a.hasMoreTokens() && b.hasMoreTokens()) {
				if (sb.length() > 0) sb.append(' ');
				sb.append(Vector2.fmt(Double.parseDouble(a.nextToken()) + Double.parseDouble(b.nextToken())));
			}
			return sb.toString();
		}
		catch (NumberFormatException e) {
			return from;
		}
	}

	/** Writes the TimeSensor, the interpolator and the routes. */
	public static void animate(BaseMapper m, ConvertElement anim, String[] target, Vector values)
	{
		XmtoRoot r = m.getXmtoRoot();
		String kind = target[2];
		AttributeMap sensor = m.createNode("TimeSensor");
		String sensorDef = ConvertRegistry.generateName(6);
		sensor.setAttribute("DEF", sensorDef);
		sensor.setAttribute("startTime", Vector2.fmt(anim.begin));
		// A begin of 2 and an end of 5 give a 3 s cycle; an end that is not after begin falls back
		// to 1 s.
		sensor.setAttribute("cycleInterval", Vector2.fmt(anim.end > anim.begin ? anim.end - anim.begin : 1));
		sensor.setAttribute("loop", String.valueOf("indefinite".equals(anim.getAttribute("repeatCount"))));
		// The kinds vec2, move and bool all get a PositionInterpolator2D.
		AttributeMap interp = m.createNode(kind.equals("color") ? "ColorInterpolator" : kind.equals("float") ? "ScalarInterpolator" : "PositionInterpolator2D");
		String interpDef = ConvertRegistry.generateName(6);
		interp.setAttribute("DEF", interpDef);
		StringBuffer keys = new StringBuffer(), keyValues = new StringBuffer();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				keys.append(' ');
				keyValues.append(" ");
			}
			// Keys spread evenly from 0 to 1, so three values give 0, 0.5 and 1.
			keys.append(Vector2.fmt((double) i / (values.size() - 1)));
			keyValues.append(values.get(i));
		}
		interp.setAttribute("key", keys.toString());
		interp.setAttribute("keyValue", keyValues.toString());
		r.container.addNode(sensor);
		r.container.addNode(interp);
		m.route(sensorDef, "fraction_changed", interpDef, "set_fraction");
		m.route(interpDef, "value_changed", target[0], target[1]);
	}
}

/*
 * SFColor value with three floats read and written in red, green, blue order through
 * FloatProperties; the BitStream constructor and write must keep that same order.
 */
package unnamed;

/**
 * SFColor: red, green and blue floats.
 */
public class RgbValue extends BaseNode {
	public float red, green, blue;

	public RgbValue(float r, float g, float b) {
		red = r;
		green = g;
		blue = b;
	}

	public RgbValue(BitStream bitstream) {
		red = FloatProperties.getFloatValue(bitstream);
		green = FloatProperties.getFloatValue(bitstream);
		blue = FloatProperties.getFloatValue(bitstream);
	}

	public void write(BitStream bitstream) {
		FloatProperties.setFloatValue(bitstream, red);
		FloatProperties.setFloatValue(bitstream, green);
		FloatProperties.setFloatValue(bitstream, blue);
	}

	public boolean equals(Object o) {
		if (!(o instanceof RgbValue))
			return false;
		RgbValue c = (RgbValue) o;
		// Compares with ==, so a NaN component never matches and 0.0 equals -0.0.
		return c.red == red && c.green == green && c.blue == blue;
	}
}

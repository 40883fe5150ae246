/*
 * A single float field value, read and written as its 32 raw IEEE bits through FloatProperties.
 */
package unnamed;

/**
 * SFFloat, coded through FloatProperties.
 */
public class FloatField extends BaseNode {
	public float value;

	public FloatField(float v) {
		value = v;
	}

	public FloatField(BitStream bitstream) {
		value = FloatProperties.getFloatValue(bitstream);
	}

	public void write(BitStream bitstream) {
		FloatProperties.setFloatValue(bitstream, value);
	}

	/**
	 * Compares with ==, so NaN never equals NaN and 0.0 equals -0.0.
	 */
	public boolean equals(Object o) {
		return o instanceof FloatField && ((FloatField) o).value == value;
	}
}

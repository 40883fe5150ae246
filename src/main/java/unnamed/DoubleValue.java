/*
 * Holds one double that is read from or written to a BitStream, or set directly as a default.
 */
package unnamed;

public class DoubleValue extends BaseNode{
	public double value;

	public DoubleValue(double v) {
		value = v;
	}	

	public DoubleValue(BitStream bitstream) {
		value = bitstream.readDouble();
	}	

	public void write(BitStream bitstream) {
		bitstream.writeDouble(value);
	}	

	/**
	 * Uses ==, so NaN never equals itself and 0.0 equals -0.0.
	 */
	public boolean equals(Object o) {
		return o instanceof DoubleValue && ((DoubleValue) o).value == value;
	}
}

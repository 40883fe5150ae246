/*
 * Holds three floats that FloatProperties reads and writes in x, y, z order, so write and the
 * stream constructor stay in step.
 */
package unnamed;

public class Vector3F extends BaseNode {
	public float x, y, z;

	public Vector3F(float ax, float ay, float az) {
		x = ax;
		y = ay;
		z = az;
	}	

	public Vector3F(BitStream bitstream) {
		x = FloatProperties.getFloatValue(bitstream);
		y = FloatProperties.getFloatValue(bitstream);
		z = FloatProperties.getFloatValue(bitstream);
	}	

	public void write(BitStream bitstream) {
		FloatProperties.setFloatValue(bitstream, x);
		FloatProperties.setFloatValue(bitstream, y);
		FloatProperties.setFloatValue(bitstream, z);
	}		

	/**
	 * The target array needs at least 3 entries, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public void toArray(float[] afloat) {
		afloat[0] = x;
		afloat[1] = y;
		afloat[2] = z;
	}		

	/**
	 * Float == means NaN components never match and 0.0 equals -0.0.
	 */
	public boolean equals(Object o) {
		return o instanceof Vector3F && ((Vector3F) o).x == x && ((Vector3F) o).y == y && ((Vector3F) o).z == z;
	}
}

/*
 * Holds four floats that FloatProperties reads and writes in x, y, z, w order, so the stream
 * constructor and write mirror each other.
 */
package unnamed;

public class Vector4F extends BaseNode {
	public float x, y, z, w;

	public Vector4F(float ax, float ay, float az, float aw) {
		x = ax;
		y = ay;
		z = az;
		w = aw;
	}	

	public Vector4F(BitStream bitstream) {
		x = FloatProperties.getFloatValue(bitstream);
		y = FloatProperties.getFloatValue(bitstream);
		z = FloatProperties.getFloatValue(bitstream);
		w = FloatProperties.getFloatValue(bitstream);
	}	

	public void write(BitStream bitstream) {
		FloatProperties.setFloatValue(bitstream, x);
		FloatProperties.setFloatValue(bitstream, y);
		FloatProperties.setFloatValue(bitstream, z);
		FloatProperties.setFloatValue(bitstream, w);
	}		

	/**
	 * The target array needs at least 4 entries, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	public void toArray(float[] afloat) {
		afloat[0] = x;
		afloat[1] = y;
		afloat[2] = z;
		afloat[3] = w;
	}			

	/**
	 * Compares all four components with float ==, so NaN components never match and 0.0 equals
	 * -0.0.
	 */
	public boolean equals(Object o) {
		return o instanceof Vector4F && ((Vector4F) o).x == x && ((Vector4F) o).y == y && ((Vector4F) o).z == z && ((Vector4F) o).w == w;
	}
}

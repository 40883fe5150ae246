/*
 * Holds two floats that FloatProperties reads and writes in x, y order, so write reproduces what
 * the stream constructor consumes.
 */
package unnamed;

public class Vector2F extends BaseNode {
	public float x, y;

	public Vector2F() {
		x = 0;
		y = 0;
	}

	public Vector2F(float ax, float ay) {
		x = ax;
		y = ay;
	}	

	public Vector2F(BitStream bitstream) {
		x = FloatProperties.getFloatValue(bitstream);
		y = FloatProperties.getFloatValue(bitstream);
	}	

	public void write(BitStream bitstream) {
		FloatProperties.setFloatValue(bitstream, x);
		FloatProperties.setFloatValue(bitstream, y);
	}	

	/**
	 * The target array needs at least 2 entries.
	 */
	public void toArray(float[] afloat) {
		afloat[0] = x;
		afloat[1] = y;
	}		

	/**
	 * Compares with float ==, so NaN components never match.
	 */
	public boolean equals(Object o) {
		return o instanceof Vector2F && ((Vector2F) o).x == x && ((Vector2F) o).y == y;
	}
}

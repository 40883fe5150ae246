package unnamed;

/**
 * Float coder for field values: 32-bit IEEE single precision.
 */
public class FloatProperties {

	public static float getFloatValue(BitStream bitstream) {
		// Exactly 32 raw IEEE bits; no quantisation or range check.
		return Float.intBitsToFloat(bitstream.readBits(32));
	}

	public static void setFloatValue(BitStream bitstream, float f) {
		bitstream.writeBits(Float.floatToIntBits(f), 32);
	}
}

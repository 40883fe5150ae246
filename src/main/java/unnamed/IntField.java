/*
 * Carries one SFInt32 value, read from and written to a bit stream as exactly 32 bits; two
 * IntFields are equal when their values match.
 */
package unnamed;

/**
 * SFInt32: 32 bits.
 */
public class IntField extends BaseNode {
	public int value;

	public IntField(int v) {
		value = v;
	}

	public IntField(BitStream bitstream) {
		value = bitstream.readBits(32);
	}

	public void write(BitStream bitstream) {
		bitstream.writeBits(value, 32);
	}

	public boolean equals(Object o) {
		return o instanceof IntField && ((IntField) o).value == value;
	}
}

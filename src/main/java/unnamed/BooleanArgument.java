/*
 * Holds one boolean field value that is read from and written to a BitStream as a single boolean;
 * two instances are equal when their values match.
 */
package unnamed;

/**
 * SFBool: one bit.
 */
public class BooleanArgument extends BaseNode {
	public boolean value;

	public BooleanArgument(boolean v) {
		value = v;
	}

	public BooleanArgument(BitStream bitstream) {
		value = bitstream.readBoolean();
	}

	public void write(BitStream bitstream) {
		bitstream.writeBoolean(value);
	}

	public boolean equals(Object o) {
		return o instanceof BooleanArgument && ((BooleanArgument) o).value == value;
	}
}

/*
 * Holds a single 40-bit value read and written through the bit stream; getSize reports 5 bytes,
 * the length of those 40 bits.
 */
package unnamed;

public class LongValueBox extends VersionedBox {
	private long value;

	public LongValueBox(BitStream bitbuffer) throws ParseException {
		super(bitbuffer, 73);
	}

	public void read() throws ParseException {
		value = bits.readLongBits(40);
	}

	public void write() {
		bits.writeLongBits(value, 40);
	}

	public int getSize() {
		return 5;
	}
}

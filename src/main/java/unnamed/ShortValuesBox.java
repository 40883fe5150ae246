/*
 * Holds four integers stored as three 16-bit fields and one 8-bit field. parseContent and
 * writeData use the same order, and getDataLength reports the 7 bytes they span.
 */
package unnamed;

public class ShortValuesBox extends RawDataBox {
	public int first;

	public int second;

	public int third;

	public int fourth;

	/**
	 * Builds the box from values, with no stream to parse.
	 */
	public ShortValuesBox(int i, int j, int k, int l) {
		first = i;
		second = j;
		third = k;
		fourth = l;
	}

	public ShortValuesBox(BitStream bitbuffer) throws ParseException {
		super(bitbuffer);
	}

	public void parseContent() {
		first = super.bits.readBits(16);
		second = super.bits.readBits(16);
		third = super.bits.readBits(16);
		fourth = super.bits.readBits(8);
	}

	public void writeData() {
		super.bits.writeBits(first, 16);
		super.bits.writeBits(second, 16);
		super.bits.writeBits(third, 16);
		super.bits.writeBits(fourth, 8);
	}

	public int getDataLength() {
		// 3 × 16 + 8 = 56 bits, which is 7 bytes.
		return 7;
	}
}

/*
 * Holds a table of entries read from and written to a bit stream in one layout: an 8-bit count,
 * then for each entry a 24-bit id, a one-bit flag, padding to the byte boundary, an 8-bit length
 * and the name. read allocates the parallel arrays from the count, write emits the same layout
 * from them, and getSize returns the byte total.
 */
package unnamed;

public class StringTable extends VersionedBox {
	private int count;

	private int ids[];

	private boolean flags[];

	private int sizes[];

	private String names[];

	public StringTable(BitStream bitbuffer) throws ParseException {
		super(bitbuffer, 72);
	}

	public void read() throws ParseException {
		// Eight bits limit the table to 255 entries.
		count = super.bits.readBits(8);
		ids = new int[count];
		flags = new boolean[count];
		sizes = new int[count];
		names = new String[count];
		for (int i = 0; i < count; i++) {
			ids[i] = super.bits.readBits(24);
			flags[i] = super.bits.readFlag();
			// Padding after the 24-bit id and 1-bit flag brings each entry's leading part to 4
			// bytes before the length byte.
			super.bits.byteAlign();
			// The length counts characters, not bytes; wide names take twice as many bytes.
			sizes[i] = super.bits.readBits(8);
			// the flag selects one byte per character instead of two
			if (flags[i])
				names[i] = super.bits.readByteString(sizes[i]);
			else
				names[i] = super.bits.readWideString(sizes[i]);
		}

	}

	public void write() {
		super.bits.writeBits(count, 8);
		for (int i = 0; i < count; i++) {
			super.bits.writeBits(ids[i], 24);
			super.bits.writeFlag(flags[i]);
			super.bits.byteAlign();
			super.bits.writeBits(sizes[i], 8);
			if (flags[i])
				super.bits.writeByteString(names[i], sizes[i]);
			else
				super.bits.writeWideString(names[i], sizes[i]);
		}

	}

	/**
	 * Example: one entry of 3 single-byte characters gives 1 + 5 + 3 = 9 bytes; the 5 covers id,
	 * flag byte after alignment, and length.
	 */
	public int getSize() {
		int i = 1;
		for (int j = 0; j < count; j++) {
			i += 5;
			if (flags[j])
				i += sizes[j];
			else
				i += 2 * sizes[j];
		}

		return i;
	}
}

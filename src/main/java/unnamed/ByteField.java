/*
 * Reads and writes a byte array behind a length prefix, sending the prefix's own bit width first
 * so the count takes only as many bits as it needs.
 */
package unnamed;

/**
 * SFCommandBuffer: a 5-bit width, the byte count in that many bits, then the bytes.
 */
public class ByteField extends BaseNode {
	public byte[] value;

	public ByteField(byte[] v) {
		value = v;
	}

	public ByteField(BitStream bitstream) {
		value = readBytes(bitstream);
	}

	public void write(BitStream bitstream) {
		writeBytes(bitstream, value);
	}

	static byte[] readBytes(BitStream bitstream) {
		int bits = bitstream.readBits(5);
		byte[] bytes = new byte[bitstream.readBits(bits)];
		for (int i = 0; i < bytes.length; i++)
			bytes[i] = (byte) bitstream.readBits(8);
		return bytes;
	}

	static void writeBytes(BitStream bitstream, byte[] bytes) {
		// Width of the length: 5 bytes gives 32 - 29 = 3 bits (binary 101), and an empty array
		// gives width 0.
		int bits = 32 - Integer.numberOfLeadingZeros(bytes.length);
		bitstream.writeBits(bits, 5);
		bitstream.writeBits(bytes.length, bits);
		for (int i = 0; i < bytes.length; i++)
			bitstream.writeBits(bytes[i] & 0xff, 8);
	}
}

/*
 * Keeps the body of a tag 5 descriptor as a byte array. The array is filled by parsing a BitStream
 * or by copying a slice of a byte array, and the empty constructor leaves it unset. write emits
 * the bytes eight bits at a time, computeLength reports their count, and getData renders them into
 * a fresh BitStream.
 */
package unnamed;

/**
 * A decoder specific info descriptor (tag 5); here its body is kept as raw bytes, subclasses
 * parse it into fields.
 */
public class RawDataBox extends Element {
    public byte[] data;

    public RawDataBox() {
        super(5);
    }

    public RawDataBox(BitStream bitstream) throws ParseException {
        super(5);
        parse(bitstream);
    }

    /**
     * Copies len bytes starting at offset, so later changes to bytes do not affect data.
     */
    public RawDataBox(byte[] bytes, int offset, int len) {
        super(5);
        data = new byte[len];
        System.arraycopy(bytes, offset, data, 0, len);
    }

    public void parse() throws ParseException {
        parseContent();
    }

    public void parseContent() {
        data = new byte[tag];
        for (int i = 0; i < tag; i++)
            data[i] = (byte) stream.readBits(8);
    }

    public void write() {
        writeData();
    }

    public void writeData() {
        // Masking with 0xff keeps negative bytes as the values 128 to 255 when each is written as
        // eight bits.
        for (int i = 0; i < data.length; i++)
            stream.writeBits(data[i] & 0xff, 8);
    }

    public int getDataLength() {
        return data.length;
    }

    public int computeLength() {
        return getDataLength();
    }

    public int getSize() {
        return getLength();
    }

    /** The body bytes. */
    public byte[] getData() {
        // The shared stream is swapped for a new one sized to the body, written and then restored,
        // so the caller's stream is left in place.
        BitStream old = stream;
        stream = bits = new BitStream(getDataLength());
        writeData();
        byte[] body = stream.data;
        stream = bits = old;
        return body;
    }
}

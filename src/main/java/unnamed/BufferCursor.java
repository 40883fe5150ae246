package unnamed;

/**
 * A descriptor read from bytes and written back as bytes: a tag (mode), an expandable size and a
 * body, read at position up to limit and written at outputPosition of output.
 */
public abstract class BufferCursor {
    public byte[] buffer;
    public int position;
    public int limit;
    public int mode;
    public byte[] output;
    public int outputPosition;

    /** The descriptor at start, tag and size first. */
    public BufferCursor(byte[] data, int start, int length) {
        buffer = data;
        position = start;
        // The tag and size are read before limit is set, so limit counts from the first body byte.
        mode = readByte();
        int size = readLength();
        limit = position + size;
        readHeader();
    }

    /** The body of a descriptor whose tag and size are read. */
    public BufferCursor(byte[] data, int start, int length, int tag) {
        buffer = data;
        position = start;
        limit = start + length;
        mode = tag;
        readHeader();
    }

    public abstract void readHeader();

    public abstract void writeBody();

    /** The body size. */
    public abstract int size();

    public int readByte() {
        // The byte is returned as 0..255.
        return buffer[position++] & 0xff;
    }

    public int readLength() {
        int size = 0;
        int b;
        do {
            b = readByte();
            // The size is built from 7 bits per byte, high group first, while the top bit says
            // another byte follows: 0x81 0x00 is 128.
            size = size << 7 | b & 0x7f;
        } while ((b & 0x80) != 0);
        return size;
    }

    public byte[] readBytes(int n) {
        byte[] bytes = new byte[n];
        System.arraycopy(buffer, position, bytes, 0, n);
        position += n;
        return bytes;
    }

    /** The bytes left in the body. */
    public int readCount() {
        return limit - position;
    }

    public void writeByte(int b) {
        output[outputPosition++] = (byte) b;
    }

    public void writeBytes(byte[] bytes, int n) {
        System.arraycopy(bytes, 0, output, outputPosition, n);
        outputPosition += n;
    }

    private static int sizeBytes(int size) {
        int n = 1;
        // This is the fewest 7-bit groups that hold size: 127 needs 1, 128 needs 2, 16384 needs 3.
        while (size >= 1 << 7 * n)
            n++;
        return n;
    }

    public int encodedLength() {
        int size = size();
        // One tag byte, then the size bytes, then the body: a 200-byte body encodes as 1 + 2 + 200
        // = 203 bytes.
        return 1 + sizeBytes(size) + size;
    }

    /** Writes tag, size and body at pos; returns the bytes written. */
    public int copyTo(byte[] out, int pos) {
        output = out;
        outputPosition = pos;
        writeByte(mode);
        int size = size();
        // The size groups go most significant first, every byte but the last with 0x80 set: 200 is
        // written as 0x81 0x48.
        for (int i = sizeBytes(size) - 1; i >= 0; i--)
            writeByte(size >> 7 * i & 0x7f | (i > 0 ? 0x80 : 0));
        writeBody();
        // This equals encodedLength when writeBody writes exactly size() bytes.
        return outputPosition - pos;
    }
}

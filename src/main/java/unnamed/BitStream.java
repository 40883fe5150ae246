/*
 * One bit cursor, bitPos, serves every read, write and skip. A high-water mark, bitEnd, is what
 * getLength reports, rounded up to whole bytes. Values are assembled from the high bit of each
 * byte down. Writes set or clear single bits, so writing over earlier data replaces it. Reads are
 * bounded only by the array length.
 */
package unnamed;

/**
 * Bit buffer read and written most significant bit first; the descriptors, the BIFS scene
 * coder and the MP4 readers share it. A buffer built with a size grows as it is written.
 */
public class BitStream {
    public byte[] data;
    private int bitPos;
    private int bitEnd;

    public BitStream(byte[] data) {
        this.data = data;
        bitEnd = data.length * 8;
    }

    /**
     * bitEnd starts at 0 here, so getLength counts only what has been written.
     */
    public BitStream(int size) {
        data = new byte[size];
    }

    /**
     * With data {0xA5}, readLong(4) takes bits 1,0,1,0 and returns 10.
     */
    public long readLong(int n) {
        long v = 0;
        for (int i = 0; i < n; i++, bitPos++)
            v = (v << 1) | ((data[bitPos >> 3] >> (7 - (bitPos & 7))) & 1);
        return v;
    }

    public int readBits(int n) {
        return (int) readLong(n);
    }

    public int read(int n) {
        return readBits(n);
    }

    public long readLongBits(int n) {
        return readLong(n);
    }

    public int readInt() {
        return readBits(32);
    }

    public boolean readBit() {
        return readLong(1) != 0;
    }

    public boolean readBoolean() {
        return readBit();
    }

    public boolean readFlag() {
        return readBit();
    }

    public double readDouble() {
        return Double.longBitsToDouble(readLong(64));
    }

    /** A zero-terminated string of 8-bit characters. */
    public String readString() {
        StringBuffer sb = new StringBuffer();
        int c;
        // The terminating zero byte is consumed but not added to the string.
        while ((c = readBits(8)) != 0)
            sb.append((char) c);
        return sb.toString();
    }

    public String readByteString(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++)
            sb.append((char) readBits(8));
        return sb.toString();
    }

    public String readWideString(int count) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++)
            sb.append((char) readBits(16));
        return sb.toString();
    }

    public void writeBits(long v, int n) {
        if (bitPos + n > data.length * 8) {
            // The buffer doubles, or grows to the bytes needed if that is more. A 4-byte buffer at
            // bitPos 30 writing 8 bits needs 38 bits and becomes 8 bytes.
            byte[] grown = new byte[Math.max(data.length * 2, (bitPos + n + 7) / 8)];
            System.arraycopy(data, 0, grown, 0, data.length);
            data = grown;
        }
        for (int i = n - 1; i >= 0; i--, bitPos++) {
            int mask = 0x80 >> (bitPos & 7);
            if (((v >> i) & 1) != 0)
                data[bitPos >> 3] |= mask;
            else
                data[bitPos >> 3] &= ~mask;
        }
        // bitEnd only grows, so seeking back and rewriting never shortens getLength.
        if (bitPos > bitEnd)
            bitEnd = bitPos;
    }

    public void write(int v, int n) {
        writeBits(v, n);
    }

    public void writeLongBits(long v, int n) {
        writeBits(v, n);
    }

    public void writeBit(boolean b) {
        writeBits(b ? 1 : 0, 1);
    }

    public void writeBoolean(boolean b) {
        writeBit(b);
    }

    public void writeFlag(boolean b) {
        writeBit(b);
    }

    public void writeDouble(double d) {
        writeBits(Double.doubleToLongBits(d), 64);
    }

    /** A zero-terminated string of 8-bit characters. */
    public void writeString(String s) {
        writeByteString(s, s.length());
        writeBits(0, 8);
    }

    public void writeByteString(String s, int count) {
        for (int i = 0; i < count; i++)
            writeBits(s.charAt(i), 8);
    }

    public void writeWideString(String s, int count) {
        for (int i = 0; i < count; i++)
            writeBits(s.charAt(i), 16);
    }

    /** Moves by n bits, backwards when n is negative. */
    public void skip(int n) {
        // bitEnd is left alone, so skipping forward without writing adds nothing to getLength.
        bitPos += n;
    }

    public void skipBits(int n) {
        skip(n);
    }

    public void alignToByte() {
        // Rounds the cursor up to a byte boundary: bit 13 becomes 16, and an aligned cursor stays
        // put. flush and byteAlign only do this.
        bitPos = (bitPos + 7) & ~7;
    }

    public void byteAlign() {
        alignToByte();
    }

    public void flush() {
        alignToByte();
    }

    /** Position in whole bytes. */
    public int position() {
        // A partly read byte is not counted.
        return bitPos >> 3;
    }

    /** Bytes written (or held), counting a started byte. */
    public int getLength() {
        return (bitEnd + 7) / 8;
    }

    public int getByteCount() {
        return getLength();
    }

    /** Reads from the next byte on until the last 32 bits read equal code. */
    public void findStartCode(int code) {
        alignToByte();
        // The window slides one byte at a time and leaves the cursor just after the matching code.
        int window = readInt();
        while (window != code)
            window = (window << 8) | readBits(8);
    }
}

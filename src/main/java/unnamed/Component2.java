/*
 * Reads, writes and sizes an object descriptor whose body is a 10-bit id, a URL flag and five
 * reserved bits, followed by either a length-prefixed URL or a list of stream entries. The count
 * field, not the array length, bounds writing and sizing, so count and operands must be kept in
 * step by anyone changing them.
 */
package unnamed;

/**
 * An object descriptor (tag 1, or 17 in MP4 files): an object id and the elementary streams of
 * that object, given in full or by reference.
 */
public class Component2 extends Element {
    public int id;
    public String url;
    public EntryExtension[] operands;
    public int count;

    public Component2(BitStream bitstream) throws ParseException {
        super(1);
        parse(bitstream);
    }

    public Component2(int id, EntryExtension stream) {
        this(1, id, stream);
    }

    protected Component2(int type, int id, EntryExtension stream) {
        super(type);
        this.id = id;
        operands = new EntryExtension[] {stream};
        count = 1;
    }

    public void parse() throws ParseException {
        // The id, flag and reserved bits fill exactly 16 bits, which is the 2 bytes that
        // computeLength starts from.
        id = stream.readBits(10);
        boolean hasUrl = stream.readFlag();
        stream.readBits(5);
        readStreams(hasUrl);
    }

    protected void readStreams(boolean hasUrl) throws ParseException {
        if (hasUrl) {
            url = stream.readByteString(stream.readBits(8));
            operands = new EntryExtension[0];
        } else {
            operands = (EntryExtension[]) parseArray(EntryExtension.ENTRY_TAGS, 0, 255);
        }
        count = operands.length;
    }

    public void write() {
        stream.writeBits(id, 10);
        stream.writeFlag(url != null);
        // The reserved bits are written as all ones (31 in 5 bits).
        stream.writeBits(31, 5);
        writeStreams();
    }

    protected void writeStreams() {
        if (url != null) {
            stream.writeBits(url.length(), 8);
            stream.writeByteString(url, url.length());
        }
        for (int i = 0; i < count; i++)
            operands[i].write(stream);
    }

    public int computeLength() {
        // For example, URL "abc" and no entries gives 2 + 1 + 3 = 6 bytes.
        int n = 2;
        if (url != null)
            n += 1 + url.length();
        for (int i = 0; i < count; i++)
            n += operands[i].getLength();
        return n;
    }

    public int getOperandCount() {
        return count;
    }

    public EntryExtension getOperand(int i) {
        return operands[i];
    }

    public void setOperand(int i, EntryExtension entry) {
        operands[i] = entry;
    }
}

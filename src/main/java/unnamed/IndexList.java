/*
 * Reads and writes a 2-byte header of a 10-bit value and 6 reserved bits, followed by 16-bit
 * indexes; computeLength gives 2 plus 2 per index.
 */
package unnamed;

import java.util.Vector;

public class IndexList extends Descriptor {

    private int headerValue;

    private int reserved;

    private Vector indexes;

    public IndexList(BitStream bitstream) throws ParseException {
        super(bitstream, 4);
    }

    public void parse() {
        headerValue = stream.readBits(10);
        reserved = stream.readBits(6);
        // tag counts payload bytes: tag 8 leaves 6 bytes after the header, giving 3 indexes.
        int i = (tag - 2) / 2;
        indexes = new Vector(16, 64);
        for (int j = 0; j < i; j++)
            indexes.addElement(new Integer(stream.readBits(16)));

    }

    public void write() {
        stream.writeBits(headerValue, 10);
        // Reserved bits are always written as all ones, whatever was read.
        stream.writeBits(63, 6);
        for (int i = 0; i < indexes.size(); i++) {
            int j = ((Integer) indexes.elementAt(i)).intValue();
            stream.writeBits(j, 16);
        }
    }

    public int computeLength() {
        return 2 + 2 * indexes.size();
    }
}

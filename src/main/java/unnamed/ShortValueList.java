/*
 * Packs a list of 10-bit values into a bit stream; parse derives the value count from tag bytes
 * and computeLength rounds the bit total up to whole bytes.
 */
package unnamed;

import java.util.Vector;

public class ShortValueList extends Descriptor {

    private Vector values;

    public ShortValueList() {
        super(2);
        values = new Vector(16, 64);
    }

    public ShortValueList(BitStream bitstream) throws ParseException {
        super(bitstream, 2);
    }

    public void parse() {
        // tag 5 gives 40 bits, hence 4 values; leftover bits fewer than 10 are not read.
        int i = (tag * 8) / 10;
        values = new Vector(i);
        for (int j = 0; j < i; j++)
            values.addElement(new Integer(stream.readBits(10)));
    }

    public void write() {
        for (int i = 0; i < values.size(); i++) {
            int j = ((Integer) values.elementAt(i)).intValue();
            stream.writeBits(j, 10);
        }
    }

    public int[] toIntArray() {
        int i = values.size();
        int ai[] = new int[i];
        for (int j = 0; j < i; j++)
            ai[j] = ((Integer) values.elementAt(j)).intValue();

        return ai;
    }

    public int size() {
        return values.size();
    }

    public int computeLength() {
        // 3 values need 30 bits, so (30 + 7) / 8 gives 4 bytes.
        return (values.size() * 10 + 7) / 8;
    }
}

/*
 * Holds a list of 8-bit values: parse reads one byte per unit of tag, write emits each stored
 * value as 8 bits, and computeLength reports the byte count, which equals the list size.
 */
package unnamed;

import java.util.Vector;

public class ByteValueList extends Descriptor {

    private Vector values;

    public ByteValueList() {
        super(6);
        values = new Vector();
    }

    public ByteValueList(BitStream bitstream) throws ParseException {
        super(bitstream, 6);
    }

    public void parse() throws ParseException {
        int i = tag;
        values = new Vector();
        for (int j = 0; j < i; j++)
            values.addElement(new Integer(stream.readBits(8)));

    }

    public void write() {
        for (int i = 0; i < values.size(); i++) {
            int j = ((Integer) values.elementAt(i)).intValue();
            stream.writeBits(j, 8);
        }
    }

    public int computeLength() {
        return values.size();
    }
}

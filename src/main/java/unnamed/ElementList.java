/*
 * Collects a run of Descriptor elements in a Vector, either added by callers under a shared offset
 * or parsed from a BitStream through readNext until it returns null. encode sizes a new BitStream
 * from computeLength, writes every element into it and returns its bytes.
 */
package unnamed;

import java.util.Vector;

public class ElementList extends Descriptor {

    public long offset;

    public boolean flag;

    public Vector elements;

    public ElementList() {
        elements = new Vector(8, 16);
    }

    public ElementList(long offset, Descriptor element) {
        this(offset, element, false);
    }

    public ElementList(long offset, Descriptor element, boolean flag) {
        elements = new Vector(8, 16);
        this.offset = offset;
        this.flag = flag;
        elements.addElement(element);
    }

    public ElementList(byte data[], int elementTag) throws ParseException {
        elements = new Vector(8, 16);
        tag = elementTag;
        parse(new BitStream(data));
    }

    public boolean add(long l, Descriptor element) {
        // Only an empty list or one with the same offset accepts a new element: after add(100, a),
        // add(200, b) returns false and leaves the list unchanged.
        if (!elements.isEmpty() && l != offset)
            return false;
        offset = l;
        elements.addElement(element);
        return true;
    }

    public void parse(BitStream bitstream) throws ParseException {
        stream = bitstream;
        // length is set to an absolute end position, the current stream position plus tag, before
        // elements are read.
        length = stream.position() + tag;
        parse();
        stream.flush();
    }

    public void parse(BitStream bitstream, int i) throws ParseException {
        // Unlike the one-argument form, this clears existing elements first, so reparsing replaces
        // rather than appends.
        elements.removeAllElements();
        stream = bitstream;
        tag = i;
        length = stream.position() + tag;
        parse();
        stream.flush();
    }

    public void parse() throws ParseException {
        Descriptor element;
        while ((element = readNext()) != null)
            elements.addElement(element);
    }

    public byte[] encode() {
        stream = new BitStream(computeLength());
        write();
        return stream.data;
    }

    public void write() {
        for (int i = 0; i < elements.size(); i++)
            ((Descriptor) elements.elementAt(i)).write(stream);

    }

    public Descriptor createElement(int i) {
        return (Descriptor) elements.elementAt(i);
    }

    public int size() {
        return elements.size();
    }

    public int computeLength() {
        int i = 0;
        for (int j = 0; j < elements.size(); j++)
            i += ((Descriptor) elements.elementAt(j)).getLength();

        return i;
    }
}

/*
 * Base for bit-stream descriptors that maps a read tag to a subclass and returns the next
 * recognised one. readNext calls readTag until it returns -1, builds each element through the
 * private createElement switch, and skips tags it does not know.
 */
package unnamed;

public abstract class Descriptor extends Element {

    public Descriptor() {
        super(0);
    }

    public Descriptor(int i) {
        super(i);
    }

    public Descriptor(BitStream bitstream, int i) throws ParseException {
        super(i);
        parse(bitstream);
    }

    /**
     * Each case matches the number its subclass passes to the superclass constructor, e.g.
     * ByteValueList uses 6; each such constructor hands the shared stream to parse.
     */
    private Descriptor createElement(int i) throws ParseException {
        switch (i) {
            case 1:
                return new ComponentList(stream);

            case 2:
                return new ShortValueList(stream);

            case 3:
                return new InstructionTable(stream);

            case 4:
                return new IndexList(stream);

            case 5:
                return new SlotTable(stream);

            case 6:
                return new ByteValueList(stream);
        }
        // unknown tag: skip its payload
        stream.skipBits(readLength(stream) * 8);
        // A null result tells readNext to keep reading rather than stop.
        return null;
    }

    public Descriptor readNext() throws ParseException {
        int i;
        do {
            if ((i = readTag()) == -1)
                break;
            Descriptor element = createElement(i);
            if (element != null)
                return element;
        } while (true);
        return null;
    }
}

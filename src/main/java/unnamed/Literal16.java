package unnamed;

/**
 * Type 15 element holding one 16-bit value. Its length is always 2 bytes.
 */
public class Literal16 extends EntryExtension {

    public int value;

    public Literal16(BitStream bitstream) throws ParseException {
        super(bitstream, 15);
    }

    /** An ES_ID_Ref: the value-th track of the OD track's mpod reference, from 1. */
    public Literal16(int value) {
        super(0, null, null);
        this.type = 15;
        this.value = value;
    }

    public void parse() throws ParseException {
        // Values read range from 0 to 65535.
        value = ((Element) this).stream.readBits(16);
    }

    public void write() {
        ((Element) this).stream.writeBits(value, 16);
    }

    public int computeLength() {
        return 2;
    }
}

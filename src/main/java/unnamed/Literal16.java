package unnamed;

public class Literal16 extends EntryExtension {

    public int value;

    public Literal16(BitStream bitstream) throws ParseException {
        super(bitstream, 15);
    }

    public void parse() throws ParseException {
        value = ((Element) this).stream.readBits(16);
    }

    public void write() {
        ((Element) this).stream.writeBits(value, 16);
    }

    public int computeLength() {
        return 2;
    }
}

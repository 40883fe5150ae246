package unnamed;

/**
 * An initial object descriptor's reference to a stream by its track id (tag 14).
 */
public class PlaceholderBox extends EntryExtension {
    public int id;

    public PlaceholderBox(BitStream bitstream) throws ParseException {
        super(bitstream, 14);
    }

    public void parse() {
        // The id takes all 32 bits; computeLength must stay 4 to match.
        id = stream.readBits(32);
    }

    public void write() {
        stream.writeBits(id, 32);
    }

    public int computeLength() {
        return 4;
    }
}

package unnamed;

/**
 * A descriptor read by read() and sized by getSize.
 */
public abstract class VersionedBox extends Element {

    public VersionedBox(BitStream bitstream, int type) throws ParseException {
        super(type);
        parse(bitstream);
    }

    public abstract void read() throws ParseException;

    public abstract int getSize();

    public void parse() throws ParseException {
        read();
    }

    /**
     * The length is whatever the subclass reports from getSize.
     */
    public int computeLength() {
        return getSize();
    }
}

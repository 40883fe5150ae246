package unnamed;

/**
 * A descriptor whose body size is given by getSize.
 */
public abstract class BaseDescriptor extends Element {

    public BaseDescriptor(int type) {
        super(type);
    }

    public BaseDescriptor(BitStream bitstream, int type) throws ParseException {
        super(type);
        // Parsing runs before subclass field initializers, which would overwrite what parse
        // stores.
        parse(bitstream);
    }

    public abstract int getSize();

    public int computeLength() {
        return getSize();
    }

    /** The tag of the next child descriptor, or -1 at the end of the body. */
    public int getTag() {
        return readTag();
    }
}

package unnamed;

/**
 * An IPMP descriptor (tag 11), kept as raw bytes.
 */
public class Slot extends RawDataBox {

    public Slot(BitStream bitstream) throws ParseException {
        super(bitstream);
        // Set after super reads the bytes, so the type is 11 whatever the base set.
        type = 11;
    }
}

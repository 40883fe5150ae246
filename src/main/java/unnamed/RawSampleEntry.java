package unnamed;

/**
 * A sample entry of a type the model does not know: kept as bytes; its data reference index is
 * read from the fixed sample entry fields.
 */
public class RawSampleEntry extends RawBox implements SampleEntry {

    public short getDataReferenceIndex() {
        // Bytes 6 and 7 follow the six reserved bytes; the 1-based index becomes 0-based.
        return (short) (((data[6] & 0xff) << 8 | data[7] & 0xff) - 1);
    }

    public byte[] getConfigData() {
        return null;
    }
}

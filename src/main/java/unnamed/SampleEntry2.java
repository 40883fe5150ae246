package unnamed;

/**
 * A sample entry as Mp4Parser reads it: its format (the entry's code) and, for MPEG-4 entries,
 * the elementary stream descriptor its esds box holds.
 */
public class SampleEntry2 extends Atom {
    /**
     * An entry is its own format unless set otherwise.
     */
    public Atom format = this;
    public byte[] esDescriptor;
    public int esDescriptorLength;
}

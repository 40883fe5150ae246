package unnamed;

/**
 * The sample description table (stsd) as Mp4Parser reads it.
 */
public class SampleDescriptionAtom extends Atom {
    public int entryCount;
    public SampleEntry2[] entries;

    public SampleEntry2 getEntry(int i) {
        // No bound check: an index past the entries throws.
        return entries[i];
    }
}

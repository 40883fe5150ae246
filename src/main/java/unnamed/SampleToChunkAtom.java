package unnamed;

/**
 * The sample-to-chunk runs (stsc) as Mp4Parser reads them; chunks are numbered from 1.
 */
public class SampleToChunkAtom extends Atom {
    public int entryCount;
    public Entry[] entries;

    public static class Entry {
        public int firstChunk;
        public int samplesPerChunk;
        public int sampleDescriptionIndex;
    }

    public Entry getEntry(int i) {
        return entries[i];
    }
}

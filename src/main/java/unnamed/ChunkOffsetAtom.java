package unnamed;

/**
 * The chunk offsets (stco, co64) as Mp4Parser reads them.
 */
public class ChunkOffsetAtom extends Atom {
    /**
     * entryCount is the number of offsets read into offsets.
     */
    public int entryCount;
    public int[] offsets;
}

package unnamed;

/**
 * The tracks of an MP4 file as Mp4Parser reads them.
 */
public class Mp4Movie2 {
    public final int handle;
    /**
     * Starts as an empty array, never null.
     */
    public Mp4Parser.TrakAtom[] tracks = new Mp4Parser.TrakAtom[0];
    public int trackCount;
    public int fileSize;

    public Mp4Movie2(int handle) {
        this.handle = handle;
    }
}

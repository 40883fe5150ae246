package unnamed;

/**
 * A box of an MP4 file as Mp4Parser finds it: where it starts (-1 if unknown), its whole size and
 * its four-character code.
 */
public class Atom {
    /**
     * Stays -1 until set, so check it before seeking.
     */
    public long filePosition = -1;
    public int size;
    public byte[] code;

    public int getSize() {
        return size;
    }
}

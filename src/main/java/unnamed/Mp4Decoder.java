package unnamed;

/**
 * The MP4 to XMT-A engine as Mp4ToXmtaConverter drives it.
 */
public interface Mp4Decoder {
    /**
     * Reads the MP4 file, puts the XMT-A text of its scene into the document and saves its media
     * streams into the media directory, their file names starting with the stub.
     */
    public boolean decode(String input, ResourceLoader document, String mediaDirectory, String mediaFileNameStub) throws Exception;

    /**
     * Takes no arguments and returns nothing; the implementation decides how a running decode
     * ends.
     */
    public void cancel();

    /** Percent done. */
    public int getProgress();
}

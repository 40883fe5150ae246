package unnamed;

/**
 * The XMT-A to MP4 engine as XmtaToMp4Converter drives it.
 */
public interface XmtaEncoder {
    /**
     * The XMT-A file's path; the tests set it before every encode call.
     */
    public void setXmtaPath(String path);

    /** Writes the scene of the XMT-A document to the MP4 file of the given name. */
    public void encode(ResourceLoader document, String output) throws Exception;

    public void cancel();

    /** Percent done. */
    public int getProgress();
}

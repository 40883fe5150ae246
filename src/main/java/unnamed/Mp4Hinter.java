package unnamed;

/**
 * An engine that writes a copy of an MPEG-4 file with RTP hint tracks: the input is set first,
 * then the output with the hint format and packet size, then run.
 */
public interface Mp4Hinter {
    /**
     * Must be called before run, which opens this path.
     */
    void setInput(String path);

    void setOutput(String path, int hintFormat, int packetSize);

    void run() throws Exception;
}

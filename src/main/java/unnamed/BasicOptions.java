package unnamed;

/**
 * The encoding options a profile holds: the bit rate, the MVR buffer size limit and the hint
 * format.
 */
public interface BasicOptions {

    public int getMaxMemory();

    public void setMaxMemory(int value);

    /**
     * This one is held as text, unlike the other options, which are ints.
     */
    public String getMvrBufferSizeLimit();

    public void setMvrBufferSizeLimit(String value);

    public int getHintFormat();

    public int getDefaultHintFormat();

    public void setHintFormat(int value);

    public int getHintPacketSize();

    public void setHintPacketSize(int value);
}

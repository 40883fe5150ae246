package unnamed;

/**
 * A media stream to be described to a scene: its id and decoder settings. decoderInfo is a
 * decoder specific info descriptor with its two header bytes; config is its body alone.
 */
public class ChildDesc {
    public int id;
    public int streamType;
    public int objectType;
    public int bufferSize;
    public int maxBitrate;
    public int avgBitrate;
    /**
     * decoderInfo is meant to be config with the two descriptor header bytes in front. The
     * constructor keeps both arrays as given and does not compare them.
     */
    public byte[] decoderInfo;
    public byte[] config;

    public ChildDesc(int id, int streamType, int objectType, int bufferSize, int maxBitrate, int avgBitrate,
            byte[] decoderInfo, byte[] config) {
        this.id = id;
        this.streamType = streamType;
        this.objectType = objectType;
        this.bufferSize = bufferSize;
        this.maxBitrate = maxBitrate;
        this.avgBitrate = avgBitrate;
        this.decoderInfo = decoderInfo;
        this.config = config;
    }
}

/*
 * Reads the leading fields of an AudioSpecificConfig: parseContent wraps the bytes kept by the
 * base class in a BitStream, and read takes objectType, sampleRate and channels from it in that
 * order.
 */
package unnamed;

/**
 * The decoder specific info of MPEG-4 audio (AudioSpecificConfig); the bytes are kept as read.
 */
public class Mpeg4Descriptor extends RawDataBox {
    private static final int[] RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
    public int objectType;
    public int sampleRate;
    public int channels;

    public Mpeg4Descriptor() {
    }

    public Mpeg4Descriptor(BitStream bitstream) throws ParseException {
        super(bitstream);
    }

    public void parseContent() {
        super.parseContent();
        read(new BitStream(data));
    }

    public void read(BitStream in) {
        objectType = in.readBits(5);
        int index = in.readBits(4);
        // Index 15 means an explicit 24-bit rate follows, and indices 13 and 14 give 0; index 4,
        // for example, gives 44100.
        sampleRate = index == 15 ? in.readBits(24) : index < RATES.length ? RATES[index] : 0;
        channels = in.readBits(4);
    }

    public int getChannels() {
        return channels;
    }
}

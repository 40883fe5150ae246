/*
 * Holds the channel count, sample size and sample rate of an mp4a entry. readFields and
 * writeFields use one layout: 8 reserved bytes, two unsigned 16-bit values, 4 reserved bytes, then
 * a 32-bit rate. Reserved bytes are skipped on read and written as zeros.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The MPEG-4 audio sample entry (mp4a): channel count, sample size and rate, and an esds box.
 */
public class AudioSampleEntry extends MpegSampleEntry {
    public int channelCount = 2;
    public int sampleSize = 16;
    public long sampleRate;

    public AudioSampleEntry() throws AtomException {
        init(null, "mp4a", null);
    }

    public AudioSampleEntry(short dataRefIndex, byte[] bytes, int len, int type) throws AtomException {
        this();
        setData(dataRefIndex, bytes, len);
    }

    protected int fieldSize() {
        return 28;
    }

    protected void readFields(DataInput in) throws IOException {
        in.skipBytes(8);
        channelCount = in.readUnsignedShort();
        sampleSize = in.readUnsignedShort();
        in.skipBytes(4);
        // The mask keeps a rate with the top bit set positive, and the int cast in writeFields
        // gives back the same 32 bits.
        sampleRate = in.readInt() & 0xffffffffL;
    }

    protected void writeFields(RandomAccessFile out) throws IOException {
        out.write(new byte[8]);
        out.writeShort(channelCount);
        out.writeShort(sampleSize);
        out.writeInt(0);
        out.writeInt((int) sampleRate);
    }
}

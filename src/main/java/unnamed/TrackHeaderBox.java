/*
 * Reads and writes the tkhd fields in one of two layouts chosen by the version: 64-bit times and
 * duration for version 1, 32-bit for version 0. The 52 bytes between duration and the picture size
 * are kept raw in rest and written back unchanged. getSize must match what write emits.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The track header (tkhd): times, track id, duration in the movie timescale, and the picture size
 * as 16.16 fixed point. Flags 7: enabled, in movie, in preview.
 */
public class TrackHeaderBox extends FullBox {
    public long creationTime;
    public long modificationTime;
    public int trackId;
    public long duration;
    public int width;
    public int height;
    /**
     * Raw bytes between duration and width, copied through read and write without interpretation.
     */
    private byte[] rest = new byte[52];

    public TrackHeaderBox() throws AtomException {
        init(null, "tkhd", null);
        init(0, 7);
        rest[17] = 1;
        rest[33] = 1;
        rest[48] = 0x40;
    }

    /** A header for a new track; the name tells whether it is a sound track (volume 1). */
    public TrackHeaderBox(long time, int trackId, byte[] handlerName) throws AtomException {
        // Starts from the no-argument defaults, version 0 and flags 7.
        this();
        creationTime = time;
        modificationTime = time;
        this.trackId = trackId;
        if (handlerName != null && new String(handlerName).startsWith("Audio"))
            rest[12] = 1;
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public long getSize() {
        // Version 1 takes 8+8+4+4+8 = 32 bytes and version 0 takes five 4-byte fields = 20. Both
        // add 52 raw bytes plus two 4-byte size words = 60.
        return super.getSize() + (version == 1 ? 32 : 20) + 60;
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        if (version == 1) {
            creationTime = in.readLong();
            modificationTime = in.readLong();
            trackId = in.readInt();
            in.readInt();
            duration = in.readLong();
        } else {
            // The mask reads the 32-bit values as unsigned, so times of 2^31 or more stay
            // positive.
            creationTime = in.readInt() & 0xffffffffL;
            modificationTime = in.readInt() & 0xffffffffL;
            trackId = in.readInt();
            in.readInt();
            duration = in.readInt() & 0xffffffffL;
        }
        in.readFully(rest);
        // Keeps only the integer part of the 16.16 value, and the unsigned shift avoids sign
        // extension.
        width = in.readInt() >>> 16;
        height = in.readInt() >>> 16;
        return n + (version == 1 ? 32 : 20) + 60;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        if (version == 1) {
            out.writeLong(creationTime);
            out.writeLong(modificationTime);
            out.writeInt(trackId);
            out.writeInt(0);
            out.writeLong(duration);
        } else {
            // Version 0 keeps only the low 32 bits of the times and the duration.
            out.writeInt((int) creationTime);
            out.writeInt((int) modificationTime);
            out.writeInt(trackId);
            out.writeInt(0);
            out.writeInt((int) duration);
        }
        out.write(rest);
        // Writes the size as 16.16 with a zero fraction, so only sizes below 32768 fit.
        out.writeInt(width << 16);
        out.writeInt(height << 16);
    }
}

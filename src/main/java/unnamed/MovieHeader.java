/*
 * Reads and writes the movie header (mvhd). Version 1 stores the times and duration as 64-bit
 * values, version 0 as unsigned 32-bit ones. The bytes between duration and nextTrackId stay an
 * opaque 76-byte block that read fills and write puts back unchanged.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The movie header (mvhd): times, the movie timescale and duration, and the next free track id.
 */
public class MovieHeader extends FullBox {
    public long creationTime;
    public long modificationTime;
    public int timescale;
    public long duration;
    public int nextTrackId = 1;
    private byte[] rest = new byte[76];

    public MovieHeader() throws AtomException {
        init(null, "mvhd", null);
        // A new header starts with a few fixed nonzero bytes in the opaque block, so a written
        // header has these defaults.
        rest[1] = 1;
        rest[4] = 1;
        rest[17] = 1;
        rest[33] = 1;
        rest[48] = 0x40;
    }

    /** version, creation and modification times in seconds since 1904, timescale, duration. */
    public void init(int version, long creation, long modification, int timescale, long duration) {
        // Sets the FullBox version with flags 0; the version chooses the field widths in getSize,
        // read and write.
        init(version, 0);
        creationTime = creation;
        modificationTime = modification;
        this.timescale = timescale;
        this.duration = duration;
    }

    public long getSize() {
        // Version 1 holds three longs and an int (28 bytes), version 0 four ints (16). Then come
        // 76 opaque bytes and 4 for nextTrackId.
        return super.getSize() + (version == 1 ? 28 : 16) + 76 + 4;
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        if (version == 1) {
            creationTime = in.readLong();
            modificationTime = in.readLong();
            timescale = in.readInt();
            duration = in.readLong();
        } else {
            // Masking reads each 32-bit field as unsigned, so 0xFFFFFFFF gives 4294967295, not -1.
            creationTime = in.readInt() & 0xffffffffL;
            modificationTime = in.readInt() & 0xffffffffL;
            timescale = in.readInt();
            duration = in.readInt() & 0xffffffffL;
        }
        in.readFully(rest);
        nextTrackId = in.readInt();
        // 80 is the 76 opaque bytes plus the 4-byte nextTrackId, as in getSize.
        return n + (version == 1 ? 28 : 16) + 80;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        if (version == 1) {
            out.writeLong(creationTime);
            out.writeLong(modificationTime);
            out.writeInt(timescale);
            out.writeLong(duration);
        } else {
            // Version 0 writes only the low 32 bits of each value.
            out.writeInt((int) creationTime);
            out.writeInt((int) modificationTime);
            out.writeInt(timescale);
            out.writeInt((int) duration);
        }
        out.write(rest);
        out.writeInt(nextTrackId);
    }
}

/*
 * Reads and writes an mdhd box body after the FullBox header. Version 1 stores the two times and
 * the duration as 64 bits, and version 0 stores them as 32 bits; both versions end with the
 * language short and a zero pad short. getSize(), read() and write() must agree on the same 28- or
 * 16-byte body plus 4.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The media header (mdhd): times, the media timescale and duration, and the packed language code.
 */
public class MediaHeader extends FullBox {
    public long creationTime;
    public long modificationTime;
    public int timescale;
    public long duration;
    public short language;
    /** The largest packet the track's hint samples may make; kept with the track, not written. */
    public short maxPacketSize;

    public MediaHeader() throws AtomException {
        init(null, "mdhd", null);
    }

    public void init(int version, long creation, long modification, int timescale, long duration, short language) {
        init(version, 0);
        creationTime = creation;
        modificationTime = modification;
        this.timescale = timescale;
        this.duration = duration;
        this.language = language;
    }

    public long getSize() {
        // Version 1 takes 8 + 8 + 4 + 8 = 28 bytes; version 0 takes four 4-byte values, 16 bytes.
        // The trailing 4 bytes are the language and pad shorts.
        return super.getSize() + (version == 1 ? 28 : 16) + 4;
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        if (version == 1) {
            creationTime = in.readLong();
            modificationTime = in.readLong();
            timescale = in.readInt();
            duration = in.readLong();
        } else {
            // The mask reads each 32-bit value as unsigned, so 0xFFFFFFFF becomes 4294967295
            // rather than -1.
            creationTime = in.readInt() & 0xffffffffL;
            modificationTime = in.readInt() & 0xffffffffL;
            timescale = in.readInt();
            duration = in.readInt() & 0xffffffffL;
        }
        language = in.readShort();
        // The pad short is read and dropped.
        in.readShort();
        return n + (version == 1 ? 28 : 16) + 4;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        if (version == 1) {
            out.writeLong(creationTime);
            out.writeLong(modificationTime);
            out.writeInt(timescale);
            out.writeLong(duration);
        } else {
            // The casts keep only the low 32 bits of each long.
            out.writeInt((int) creationTime);
            out.writeInt((int) modificationTime);
            out.writeInt(timescale);
            out.writeInt((int) duration);
        }
        out.writeShort(language);
        out.writeShort(0);
    }
}

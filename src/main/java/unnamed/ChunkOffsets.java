/*
 * Holds the entries of an edit list box in three parallel arrays that grow together, and reads and
 * writes them in the version 0 or version 1 layout. Entries are added through appendChunk, by read
 * and by other callers alike; count is the number of entries in use, not the array length. getSize
 * and read both depend on version through entrySize.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The edit list (elst) of a track's edts box. Each entry maps a stretch of the movie timeline
 * (its time, in the movie timescale) to media starting at its offset (-1 for an empty stretch),
 * played at its rate (value).
 */
public class ChunkOffsets extends FullBox {
    private long[] times = new long[4];
    private long[] offsets = new long[4];
    private short[] values = new short[4];
    public int count;

    public ChunkOffsets() throws AtomException {
        init(null, "elst", null);
    }

    public int appendChunk(long time, int offset, short value) {
        // Grows all three arrays together until index count fits, so they always keep the same
        // length.
        while (times.length <= count) {
            times = ArrayUtils.growArray(times);
            offsets = ArrayUtils.growArray(offsets);
            values = ArrayUtils.growArray(values);
        }
        times[count] = time;
        offsets[count] = offset;
        values[count] = value;
        return count++;
    }

    public long getTime(int i) {
        return times[i];
    }

    public void setTime(int i, long time) {
        times[i] = time;
    }

    public long getOffset(int i) {
        return offsets[i];
    }

    public short getValue(int i) {
        return values[i];
    }

    private int entrySize() {
        // Version 1 takes 8 + 8 bytes for time and offset plus 2 + 2 for the value and the skipped
        // half; version 0 takes 4 + 4 + 2 + 2 = 12.
        return version == 1 ? 20 : 12;
    }

    public long getSize() {
        return super.getSize() + 4 + (long) entrySize() * count;
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        int entries = in.readInt();
        // Rejects a negative count, or one whose entries would not fit in the bytes left after the
        // header and the count; for example, 3 version 0 entries need 36 bytes.
        if (entries < 0 || (long) entries * entrySize() > size - n - 4)
            throw new AtomException();
        count = 0;
        for (int i = 0; i < entries; i++) {
            // A version 0 time is read as unsigned, while a version 0 offset keeps its sign.
            long time = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
            long offset = version == 1 ? in.readLong() : in.readInt();
            short value = in.readShort();
            // Skips the 16 bits that follow the value; write puts 0 there.
            in.readShort();
            appendChunk(time, (int) offset, value);
        }
        return n + 4 + (long) entrySize() * entries;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        out.writeInt(count);
        for (int i = 0; i < count; i++) {
            if (version == 1) {
                out.writeLong(times[i]);
                out.writeLong(offsets[i]);
            } else {
                // Version 0 writes only the low 32 bits of the time and the offset.
                out.writeInt((int) times[i]);
                out.writeInt((int) offsets[i]);
            }
            out.writeShort(values[i]);
            out.writeShort(0);
        }
    }
}

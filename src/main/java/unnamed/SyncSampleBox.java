/*
 * Keeps the stss table as a growing array of 0-based sample numbers with a live count. read
 * converts from the file's 1-based values and write converts back, while isSync searches the
 * entries one by one.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The sync sample table (stss): the numbers of the random access samples, in rising order (kept
 * 0-based; the file holds them 1-based).
 */
public class SyncSampleBox extends FullBox {
    /**
     * Only the first entryCount slots hold samples; the capacity grows as needed.
     */
    private int[] samples = new int[64];
    public int entryCount;

    public SyncSampleBox() throws AtomException {
        init(null, "stss", null);
    }

    public void addSync(int n) {
        // Grows until index entryCount fits.
        while (samples.length <= entryCount)
            samples = ArrayUtils.growArray(samples);
        samples[entryCount++] = n;
    }

    public boolean isSync(int n) {
        for (int i = 0; i < entryCount; i++)
            if (samples[i] == n)
                return true;
        return false;
    }

    public long getSize() {
        // Full box header, a 4-byte count, then 4 bytes per sample, so 10 syncs add 44 bytes.
        return super.getSize() + 4 + 4L * entryCount;
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        int count = in.readInt();
        // Rejects a negative count, or one whose entries would not fit in the box after the header
        // and the count field.
        if (count < 0 || 4L * count > size - n - 4)
            throw new AtomException();
        // Drops earlier entries; the array keeps its size.
        entryCount = 0;
        for (int i = 0; i < count; i++)
            addSync(in.readInt() - 1);
        return n + 4 + 4L * count;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        out.writeInt(entryCount);
        for (int i = 0; i < entryCount; i++)
            out.writeInt(samples[i] + 1);
    }
}

/*
 * Keeps one delta per sample in memory and uses runs only in the file. read expands each (count,
 * delta) run with addDelta, and write and getSize regroup adjacent equal deltas through runCount.
 * getSize must equal the bytes write emits.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The decoding time to sample table (stts): a delta per sample, stored in runs of equal deltas.
 */
public class TimeToSampleBox extends FullBox {
    /**
     * Grows on demand, and only the first sampleCount entries are meaningful.
     */
    private int[] deltas = new int[64];
    public int sampleCount;

    public TimeToSampleBox() throws AtomException {
        init(null, "stts", null);
    }

    public int addDelta(int delta) {
        while (deltas.length <= sampleCount)
            deltas = ArrayUtils.growArray(deltas);
        deltas[sampleCount++] = delta;
        // Returns the index of the sample just added.
        return sampleCount - 1;
    }

    public int getDelta(int n) throws AtomException {
        if (n < 0 || n >= sampleCount)
            throw new AtomException();
        return deltas[n];
    }

    public void setDelta(int n, int delta) throws AtomException {
        if (n < 0 || n >= sampleCount)
            throw new AtomException();
        deltas[n] = delta;
    }

    private int runCount() {
        int runs = 0;
        for (int i = 0; i < sampleCount; i++)
            if (i == 0 || deltas[i] != deltas[i - 1])
                runs++;
        return runs;
    }

    public long getSize() {
        // 4 bytes for the run count plus 8 per run (count and delta).
        return super.getSize() + 4 + 8L * runCount();
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        int runs = in.readInt();
        // Rejects a negative count or more runs than the remaining box bytes can hold.
        if (runs < 0 || 8L * runs > size - n - 4)
            throw new AtomException();
        // Reading replaces any deltas added earlier.
        sampleCount = 0;
        for (int i = 0; i < runs; i++) {
            int count = in.readInt();
            int delta = in.readInt();
            for (int j = 0; j < count; j++)
                addDelta(delta);
        }
        return n + 4 + 8L * runs;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        out.writeInt(runCount());
        for (int i = 0; i < sampleCount;) {
            int j = i;
            while (j < sampleCount && deltas[j] == deltas[i])
                j++;
            out.writeInt(j - i);
            out.writeInt(deltas[i]);
            i = j;
        }
    }
}

/*
 * Stores per-sample sizes in compact form while every size is the same nonzero value, keeping just
 * uniformSize and sampleCount. It switches to an explicit table on the first differing or zero
 * size. read and write use the same choice on disk: a nonzero uniformSize means no table follows,
 * while zero means sampleCount 32-bit sizes follow. getSize reflects whichever form is active.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SampleSizeBox extends FullBox {
    private int[] sizes;
    private boolean uniform;
    public int sampleCount;
    private int uniformSize;

    public SampleSizeBox() throws AtomException {
        this.uniform = true;
        this.sampleCount = 0;
        this.sizes = new int[64];
        init((ContainerBox) null, "stsz", (byte[]) null);
    }

    /**
     * Returns the new sample's index. Example: adding 10, 10, 12 keeps uniform form for the first
     * two. The third call fills sizes with [10, 10], clears uniformSize and stores 12 at index 2.
     * A first size of 0 switches to table form at once.
     */
    public int addSampleSize(int size) {
        if (this.uniform) {
            if (this.sampleCount == 0 && size != 0) {
                this.uniformSize = size;
                this.sampleCount++;
                return this.sampleCount - 1;
            } else if (this.uniformSize == size && size != 0) {
                this.sampleCount++;
                return this.sampleCount - 1;
            } else {
                while (this.sizes.length <= this.sampleCount) {
                    this.sizes = ArrayUtils.growArray(this.sizes);
                }
                for (int i = 0; i < this.sampleCount; i++) {
                    this.sizes[i] = this.uniformSize;
                }
                this.uniform = false;
                // uniformSize must be 0 in table form, because write puts it on disk as the marker
                // that a table follows.
                this.uniformSize = 0;
            }
        }
        while (this.sizes.length <= this.sampleCount) {
            this.sizes = ArrayUtils.growArray(this.sizes);
        }
        this.sizes[this.sampleCount] = size;
        this.sampleCount++;
        return this.sampleCount - 1;
    }

    public int getSampleSize(int index) throws AtomException {
        // In uniform form every index gets the same size, even one past sampleCount.
        if (this.uniform) {
            return this.uniformSize;
        }
        if (index >= this.sizes.length) {
            throw new AtomException();
        }
        return this.sizes[index];
    }

    @Override
    public long getSize() {
        if (this.uniform) {
            return super.getSize() + 8;
        }
        return super.getSize() + 8 + (this.sampleCount * 4);
    }

    @Override
    public long read(DataInput s, long fpos, long size) throws IOException, AtomException {
        long parsed = super.read(s, fpos, size);
        this.uniformSize = s.readInt();
        this.sampleCount = s.readInt();
        if (this.sampleCount < 0) {
            throw new AtomException();
        }
        int tmp = 0;
        if (this.uniformSize != 0) {
            this.uniform = true;
        } else {
            this.uniform = false;
            // The table must fit in the bytes left after the two counts; e.g. 40 bytes left allow
            // at most 10 entries. The long cast keeps a large count from overflowing.
            if (((long) this.sampleCount) * 4 > (size - parsed) - 8) {
                throw new AtomException();
            }
            this.sizes = new int[this.sampleCount];
            for (int i = 0; i < this.sampleCount; i++) {
                this.sizes[i] = s.readInt();
            }
            tmp = this.sampleCount * 4;
        }
        return parsed + 8 + tmp;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("SampleSize ").append(super.toString()).append(" SampleSize count: ").append(this.sampleCount).append(" sampleSize: ").append(this.uniformSize).toString();
    }

    @Override
    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        out.writeInt(this.uniformSize);
        out.writeInt(this.sampleCount);
        if (!this.uniform) {
            for (int i = 0; i < this.sampleCount; i++) {
                out.writeInt(this.sizes[i]);
            }
        }
    }
}

/*
 * Holds one 16-bit priority per sample after the full-box header. The values sit in a growable
 * array, and sampleCount is the filled length. addPriority appends, read sizes the table from the
 * box's remaining bytes, and getSize and write cover only the first sampleCount entries.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DegradationPriorityBox extends FullBox {
    private int sampleCount = 0;
    private short[] priorities = new short[64];

    public DegradationPriorityBox() throws AtomException {
        init((ContainerBox) null, "stdp", (byte[]) null);
    }

    public int addPriority(short s) {
        // Grows the array until index sampleCount fits, then returns the new entry's index.
        while (this.priorities.length <= this.sampleCount) {
            this.priorities = ArrayUtils.growArray(this.priorities);
        }
        this.priorities[this.sampleCount] = s;
        this.sampleCount++;
        return this.sampleCount - 1;
    }

    public short getPriority(int index) {
        return this.priorities[index];
    }

    @Override
    public long getSize() {
        return super.getSize() + (this.sampleCount * 2);
    }

    @Override
    public long read(DataInput s, long fpos, long size) throws IOException, AtomException {
        long parsed = super.read(s, fpos, size);
        // The entry count is whatever remains after the header, at two bytes each; e.g. 10 bytes
        // left give 5 entries, and an odd trailing byte is not read.
        this.sampleCount = (int) (size - parsed) / 2;
        this.priorities = new short[this.sampleCount];
        for (int i = 0; i < this.sampleCount; i++) {
            this.priorities[i] = s.readShort();
        }
        return parsed + (this.sampleCount * 2);
    }

    @Override
    public String toString() {
        return new StringBuffer().append("DegradationPriority ").append(super.toString()).append(" sampleCount: ").append(this.sampleCount).toString();
    }

    @Override
    public void write(RandomAccessFile out) throws IOException, AtomException {
        // The full-box header goes first, then exactly sampleCount values, which matches getSize.
        super.write(out);
        for (int i = 0; i < this.sampleCount; i++) {
            out.writeShort(this.priorities[i]);
        }
    }
}

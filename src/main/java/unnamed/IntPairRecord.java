/*
 * Box of type "maxr" whose content is two 32-bit ints written after the box header, which adds 8
 * bytes to the base content size. read fills both ints and returns expected unchanged; the
 * one-argument constructor uses 1000 as the first value.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IntPairRecord extends AbstractBox {

    private int first;
    private int second;

    public IntPairRecord() throws AtomException {
        init(null, "maxr", null);
    }

    public IntPairRecord(int val) throws AtomException {
        this(1000, val);
    }

    public IntPairRecord(int a, int b) throws AtomException {
        init(null, "maxr", null);
        first = a;
        second = b;
    }

    public long getContentSize() {
        return super.getContentSize() + 8;
    }

    public long read(DataInput reader, long current, long expected) throws IOException, AtomException {
        first = reader.readInt();
        second = reader.readInt();
        return expected;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        writeHeader(out);
        out.writeInt(first);
        out.writeInt(second);
    }

}

/*
 * Keeps the body of an alias data reference as raw bytes: read takes what the superclass header
 * leaves, and write puts those bytes back after it.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A data reference given as a Macintosh alias (alis), kept as read.
 */
public class DataEntryAliasAtom extends DataEntryBox {
    private byte[] data = new byte[0];

    public long getContentSize() {
        return data.length;
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        // Body length is the box size minus what super.read consumed; e.g. size 40 and n 12 give
        // 28 bytes.
        data = new byte[(int) (size - n)];
        in.readFully(data);
        return size;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        out.write(data);
    }
}

/*
 * Models a 'urn ' data entry box whose payload splits into a zero-terminated name and a location.
 * read cuts the payload at its first zero byte, getContentSize counts both parts, and write emits
 * the header, then name, then location.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DataEntryUrnAtom extends DataEntryBox {

    private byte[] name;
    private byte[] location;

    public DataEntryUrnAtom() throws AtomException {
        init(null, "urn ", null);
    }

    public byte[] getLocation() {
        byte[] retval = new byte[location.length];
        System.arraycopy(location, 0, retval, 0, location.length);
        return retval;
    }

    public long getContentSize() {
        long size = super.getContentSize() + name.length + location.length;
        return size;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException {
        long dataOffset = super.read(dataInput, fpos, size);
        if (size - dataOffset < 0)
            throw new IOException();
        long len = size - dataOffset;
        if (len > Integer.MAX_VALUE)
            throw new AtomException();
        byte[] data = new byte[(int) len];
        dataInput.readFully(data);
        // Finds the first zero byte; i ends at data.length when there is none.
        int i = 0;
        for (; i < data.length; i++) {
            if (data[i] == 0)
                break;
        }
        // With no zero, or only a final one, the whole payload becomes the name and location is a
        // single zero byte, which getContentSize and write then count; empty data gives i 0, an
        // empty name and that one byte.
        if (i >= data.length - 1) {
            name = data;
            location = new byte[1];
            location[0] = 0;
        } else {
            // Name keeps its terminator: for the bytes a b 0 c d 0, i is 2, name is a b 0 and
            // location is c d 0.
            name = new byte[i + 1];
            System.arraycopy(data, 0, name, 0, i + 1);
            location = new byte[data.length - i - 1];
            System.arraycopy(data, i + 1, location, 0, data.length - i - 1);
        }
        return dataOffset + len;
    }

    public String toString() {
        return new StringBuffer("DataEntryUrn ").append(super.toString()).append(" Name: ").append(new String(name)).append(" Location: ").append(new String(location)).toString();
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        super.write(randomAccessFile);
        randomAccessFile.write(name, 0, name.length);
        randomAccessFile.write(location, 0, location.length);
    }
}

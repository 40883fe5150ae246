/*
 * Models a 'url ' data entry box whose payload after the inherited header is kept as raw bytes.
 * read fills it from a stream, load fills it from a caller's buffer, and write emits the header
 * then the bytes; flag value 1 stores an empty payload in both paths, and getContentSize adds the
 * payload length to the inherited size.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DataEntryUrlAtom extends DataEntryBox {

    private byte[] data;

    public DataEntryUrlAtom() throws AtomException {
        init(null, "url ", null);
    }

    /**
     * Returns a copy, so callers cannot change the stored payload.
     */
    public byte[] getData() {
        byte[] retval = new byte[data.length];
        System.arraycopy(data, 0, retval, 0, data.length);
        return retval;
    }

    public long getContentSize() {
        long size = super.getContentSize() + data.length;
        return size;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException {
        long dataOffset = super.read(dataInput, fpos, size);
        if (size - dataOffset < 0)
            throw new IOException();
        long len = size - dataOffset;
        if (len > Integer.MAX_VALUE)
            throw new AtomException();
        // All remaining bytes are read even when flag 1 then discards them, keeping the input at
        // the box end; e.g. size 20 with dataOffset 12 reads 8 bytes.
        data = new byte[(int) len];
        dataInput.readFully(data);
        // flag 1 marks an entry that carries no location data
        if (flags == 1)
            data = new byte[0];
        return dataOffset + len;
    }

    public void load(int version, int flags, byte[] data, int dataLen) {
        super.init(version, flags);
        // Tests the flags parameter, which shadows the field; only the first dataLen bytes of data
        // are copied.
        if (flags == 1)
            this.data = new byte[0];
        else {
            this.data = new byte[dataLen];
            System.arraycopy(data, 0, this.data, 0, dataLen);
        }
    }

    public String toString() {
        if (flags == 1)
            return new StringBuffer("DataEntryUrl ").append(super.toString()).toString();
        else
            return new StringBuffer("DataEntryUrl ").append(super.toString()).append(" Entry: ").append(AbstractBox.bytesToString(data)).toString();
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        super.write(randomAccessFile);
        randomAccessFile.write(data, 0, data.length);
    }
}

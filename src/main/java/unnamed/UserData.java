/*
 * Holds an MP4 box of type "iods" as its FullBox header plus raw payload bytes, which read,
 * getSize and write all treat as whatever follows the header.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The object descriptor box (iods): the movie's initial object descriptor, kept as its bytes.
 */
public class UserData extends FullBox {
    private byte[] data = new byte[0];

    public UserData() throws AtomException {
        init(null, "iods", null);
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] bytes, int len) {
        // The bytes are copied, so len must not exceed bytes.length.
        data = new byte[len];
        System.arraycopy(bytes, 0, data, 0, len);
    }

    public long getSize() {
        return super.getSize() + data.length;
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        // The payload is what the box size leaves after the header; size 30 with n = 12 gives 18
        // bytes.
        data = new byte[(int) (size - n)];
        in.readFully(data);
        return size;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        out.write(data);
    }
}

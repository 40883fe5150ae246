/*
 * Holds the esds payload as one byte array that follows the version and flags FullBox handles.
 * read keeps whatever the box size leaves after those 4 bytes, and write puts the bytes after
 * FullBox's header. getContentSize reports the byte count, and getDescriptor parses the bytes each
 * time it is called.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The elementary stream descriptor box (esds) of an MPEG-4 sample entry: the bytes of the
 * stream's descriptor.
 */
public class EsdsBox extends FullBox {
    private byte[] data = new byte[0];

    public EsdsBox() throws AtomException {
        init(null, "esds", null);
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Copies only the first len bytes, so the caller's buffer may be longer than the descriptor; a
     * len above bytes.length throws.
     */
    public void setData(byte[] bytes, int len) {
        data = new byte[len];
        System.arraycopy(bytes, 0, data, 0, len);
    }

    public EntryExtension getDescriptor() throws ParseException {
        return new EntryExtension(0, data, data.length);
    }

    public void setDescriptor(EntryExtension descriptor) {
        data = descriptor.getDecoderConfig();
    }

    public long getContentSize() {
        return data.length;
    }

    /**
     * n is the count FullBox consumed (4), so the payload is the rest of the declared size;
     * returning size reports the whole content as consumed.
     */
    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        long n = super.read(in, fpos, size);
        data = new byte[(int) (size - n)];
        in.readFully(data);
        return size;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        out.write(data);
    }
}

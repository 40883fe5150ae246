/*
 * Models an 'schm' full box: a four-character scheme type and a 32-bit version, then a
 * zero-terminated URI only when bit 0 of flags is set. getContentSize, read and write all branch
 * on that same flag test.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SchemeTypeAtom extends FullBox {

    private String schemeType;
    private int schemeVersion;
    private String schemeUri;

    public SchemeTypeAtom() throws AtomException {
        init(null, "schm", null);
        schemeType = "iAEC";
        schemeVersion = 1;
    }

    private boolean hasUri() {
        return (super.flags & 0x1) == 1;
    }

    public long getContentSize() {
        // The 8 covers the type and version ints; the URI adds its length plus one terminator
        // byte.
        long size = super.getContentSize() + 8;
        if (hasUri())
            size += schemeUri.length() + 1;
        return size;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException {
        long dataOffset = super.read(dataInput, fpos, size);
        schemeType = Mp4Reader.intToFourCC(dataInput.readInt());
        schemeVersion = dataInput.readInt();
        if (hasUri()) {
            // The 8 already-read bytes are subtracted; at least one byte must remain for the
            // terminator, e.g. 10 remaining bytes give a 9-byte URI.
            long remaining = size - dataOffset - 8;
            if (remaining < 1)
                throw new IOException();
            if (remaining > Integer.MAX_VALUE)
                throw new AtomException();
            int len = (int) remaining;
            byte[] data = new byte[len];
            dataInput.readFully(data);
            schemeUri = new String(data, 0, len - 1);
        }
        return size;
    }

    public String toString() {
        return new StringBuffer("SchemeTypeAtom ").append(super.toString()).toString();
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        super.write(randomAccessFile);
        randomAccessFile.writeInt(Mp4Reader.fourCCToInt(schemeType));
        randomAccessFile.writeInt(schemeVersion);
        if (hasUri()) {
            randomAccessFile.writeBytes(schemeUri);
            randomAccessFile.writeByte(0);
        }
    }
}

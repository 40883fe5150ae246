/*
 * Models an 'iSFM' full box with three payload bytes after the inherited header: a flag byte whose
 * top bit marks encryption, an IV length and a key length; read and write handle them in that
 * order.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class IsmaSampleFormatAtom extends FullBox {

    public boolean encrypted;
    public int ivLength;
    public int keyLength;

    public IsmaSampleFormatAtom() throws AtomException {
        init(null, "iSFM", null);
    }

    /**
     * Builds an unencrypted format with IV length 0.
     */
    public IsmaSampleFormatAtom(int keyLength) throws AtomException
    {
        this(false, 0, keyLength);
    }

    public IsmaSampleFormatAtom(boolean encrypted, int ivLength, int keyLength) throws AtomException {
        init(null, "iSFM", null);
        this.encrypted = encrypted;
        this.ivLength = ivLength;
        this.keyLength = keyLength;
    }

    public long getContentSize() {
        return super.getContentSize() + 3;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException {
        super.read(dataInput, fpos, size);
        // Only bit 0x80 is kept; the other seven flag bits are dropped and written back as zero.
        encrypted = (dataInput.readByte() & 0x80) == 128;
        // readByte is signed, so a stored byte of 0x80 or more reads as a negative length.
        ivLength = dataInput.readByte();
        keyLength = dataInput.readByte();
        return size;
    }

    public String toString() {
        return new StringBuffer("IsmaSampleFormatAtom ").append(super.toString()).toString();
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        super.write(randomAccessFile);
        int flags = 0;
        if(encrypted)
            flags |= 0x80;
        randomAccessFile.writeByte(flags);
        randomAccessFile.writeByte(ivLength);
        randomAccessFile.writeByte(keyLength);
    }
}

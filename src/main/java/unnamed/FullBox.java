/*
 * Adds the version byte and 24-bit flags to a box. read consumes those 4 bytes and returns the
 * count, so subclasses read the rest of the content. write puts them right after the header, and
 * getSize counts them too.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A box whose content starts with a version byte and 24 bits of flags.
 */
public class FullBox extends AbstractBox {
    public int version;
    public int flags;

    public void init(int version, int flags) {
        this.version = version;
        this.flags = flags;
    }

    public long getSize() {
        return super.getSize() + 4;
    }

    public long read(DataInput dataInput, long fpos, long size) throws IOException, AtomException {
        if (size < 4)
            throw new AtomException();
        version = dataInput.readUnsignedByte();
        // Flags are the high byte followed by a 16-bit word, so the bytes 0x00 0x00 0x01 give 1.
        flags = dataInput.readUnsignedByte() << 16 | dataInput.readUnsignedShort();
        return 4;
    }

    public void write(RandomAccessFile randomAccessFile) throws IOException, AtomException {
        writeHeader(randomAccessFile);
        // Puts version in the top byte and masks flags to 24 bits, so extra flag bits cannot spill
        // into the version.
        randomAccessFile.writeInt(version << 24 | flags & 0xffffff);
    }
}

/*
 * Sound media header box (smhd) whose body is one 4-byte field: read skips it and write emits
 * zero, so the value from the input isn't kept.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SoundMediaHeaderBox extends FullBox {
    public SoundMediaHeaderBox()
            throws AtomException {
        init(null, "smhd", null);
    }

    public long getSize() {
        return super.getSize() + 4L;
    }

    public long read(DataInput input, long offset, long size)
            throws IOException, AtomException {
        offset = super.read(input, offset, size);
        // Fails with IOException when fewer than 4 bytes remain after the FullBox header.
        if (size - offset < 4L) {
            throw new IOException();
        }

        input.readInt();
        return offset + 4L;
    }

    public String toString() {
        return (new StringBuffer()).append("SoundMediaHeader").append(" ").append(super.toString()).toString();
    }

    public void write(RandomAccessFile file)
            throws IOException, AtomException {
        super.write(file);
        file.writeInt(0);
    }
}

/*
 * An "hdlr" full box. After the inherited header come five 32-bit words, and only the second,
 * componentType, is kept. A name fills the rest of the box. read and write use that layout,
 * getSize adds 20 bytes plus the name length, and init builds a box in memory with a
 * zero-terminated name.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class HandlerBox extends FullBox {
    public int componentType;
    private byte[] name;

    public HandlerBox() throws AtomException {
        init((ContainerBox) null, "hdlr", (byte[]) null);
    }

    @Override
    public long getSize() {
        // name is null until read or init has run, so one of them must come first.
        return super.getSize() + 20 + this.name.length;
    }

    @Override
    public long read(DataInput s, long fpos, long size) throws IOException, AtomException {
        long parsed = super.read(s, fpos, size);
        // Fewer than 20 bytes after the header cannot hold the five fixed words.
        if (size - parsed < 20) {
            throw new IOException();
        }
        s.readInt();
        this.componentType = s.readInt();
        s.readInt();
        s.readInt();
        s.readInt();
        // Whatever remains is the name; e.g. 33 bytes left give a 13-byte name. A length above
        // Integer.MAX_VALUE cannot fit a Java array and is rejected.
        long nameSize = (size - parsed) - 20;
        if (nameSize > 2147483647L) {
            throw new AtomException();
        }
        this.name = new byte[((int) nameSize)];
        s.readFully(this.name);
        return parsed + 20 + nameSize;
    }

    /**
     * Makes the stored name end in a zero byte. "abc" with nameSize 3 becomes 4 bytes ending in 0,
     * while input already ending in 0 is copied as is. nameSize must be at least 1 and no larger
     * than name2. componentType2 goes to the FullBox init, and componentSubtype becomes
     * componentType.
     */
    public void init(int componentType2, int componentSubtype, byte[] name2, int nameSize) {
        super.init(componentType2, 0);
        this.componentType = componentSubtype;
        if (name2[nameSize - 1] != 0) {
            this.name = new byte[(nameSize + 1)];
            System.arraycopy(name2, 0, this.name, 0, nameSize);
            this.name[nameSize] = 0;
            return;
        }
        this.name = new byte[nameSize];
        System.arraycopy(name2, 0, this.name, 0, nameSize);
    }

    @Override
    public String toString() {
        return new StringBuffer().append("Handler ").append(super.toString()).append(" ComponentType: ").append(this.componentType).append(" Name: ").append(new String(this.name)).toString();
    }

    @Override
    public void write(RandomAccessFile out) throws IOException, AtomException {
        super.write(out);
        // The skipped words are written back as zeros.
        out.writeInt(0);
        out.writeInt(this.componentType);
        out.writeInt(0);
        out.writeInt(0);
        out.writeInt(0);
        out.write(this.name, 0, this.name.length);
    }
}

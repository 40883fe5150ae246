/*
 * A "dref" container whose children are DataEntryBox entries, stored after a leading version/flags
 * word and an entry count. read and write handle those 8 bytes themselves and leave the entries to
 * ContainerBox, and getSize adds the 8 bytes to the inherited size. Entries are addressed by their
 * position among the children.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;

public class DataReferenceBox extends ContainerBox {
    public int version;

    public DataReferenceBox() throws AtomException {
        init((ContainerBox) null, "dref", (byte[]) null);
    }

    /**
     * Returns the new entry's zero-based index, e.g. 2 when it becomes the third child.
     */
    public int addEntry(DataEntryBox de) throws AtomException {
        onChildRead(de);
        addChild(de);
        de.init(this, de.getType(), de.getUserType());
        return getChildCount() - 1;
    }

    public DataEntryBox getEntry(int index) throws AtomException {
        return (DataEntryBox) getChild(index);
    }

    @Override
    public void onChildRead(Box child) throws AtomException {
    }

    @Override
    public long getSize() {
        return super.getSize() + 8;
    }

    @Override
    public long read(DataInput s, long fpos, long size) throws IOException, AtomException {
        long diff = size;
        if (size < 8) {
            throw new IOException();
        }
        int tmp = s.readInt();
        this.version = tmp >> 24;
        int flags = tmp & 16777215;
        // The stored entry count is skipped, because the count comes from the children parsed
        // below.
        s.readInt();
        long len = diff - 8;
        // The children must use up exactly the remaining len bytes, otherwise the box is rejected
        // as malformed.
        if (len - super.read(s, 8 + fpos, len) != 0) {
            throw new IOException();
        }
        return diff;
    }

    @Override
    public String toString() {
        return new StringBuffer().append("DataReference Version: ").append(this.version).append(" Flags: ").append(0).append(" entryCount(): ").append(getChildCount()).append(super.toString()).toString();
    }

    @Override
    public void write(RandomAccessFile out) throws IOException, AtomException {
        if (getChildCount() == 0) {
            throw new AtomException();
        }
        writeHeader(out);
        // The version goes in the top byte and the 24 flag bits are written as zero.
        out.writeInt(this.version << 24);
        out.writeInt(getChildCount());
        Enumeration children = getChildren();
        while (children.hasMoreElements()) {
            ((Box) children.nextElement()).write(out);
        }
    }
}

/*
 * Holds a track's sample entries as children: read takes the version from the top byte of the
 * first word, skips the stored entry count and lets the container read the entries, while write
 * rebuilds that count from the children actually present.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;

/**
 * The sample description table (stsd): the sample entries of a track.
 */
public class SampleDescriptionTable extends ContainerBox {
    public int version;

    public SampleDescriptionTable() throws AtomException {
        init(null, "stsd", null);
    }

    public int addEntry(SampleEntry entry) throws AtomException {
        addChild(entry);
        entry.init(this, entry.getType(), entry.getUserType());
        // Returns the new entry's index, counted from 0.
        return getChildCount() - 1;
    }

    public SampleEntry entryAt(int i) throws AtomException {
        if (i < 0 || i >= getChildCount())
            throw new AtomException();
        return (SampleEntry) getChild(i);
    }

    public int count() {
        return getChildCount();
    }

    public long getSize() {
        // The extra 8 bytes are the version-and-flags word and the entry count that come before
        // the children.
        return super.getSize() + 8;
    }

    public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
        if (size < 8)
            throw new AtomException();
        version = in.readInt() >>> 24;
        in.readInt();
        super.read(in, fpos + 8, size - 8);
        return size;
    }

    public void write(RandomAccessFile out) throws IOException, AtomException {
        writeHeader(out);
        // The flags are always written as zero.
        out.writeInt(version << 24);
        out.writeInt(getChildCount());
        Enumeration children = getChildren();
        while (children.hasMoreElements())
            ((Box) children.nextElement()).write(out);
    }
}

/*
 * Models a 'tref' container of TrackReferenceTypeAtom children; addReference appends one and
 * returns its index, and getReference casts a child back by index.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TrackReferenceAtom extends ContainerBox {

    public TrackReferenceAtom() throws AtomException {
        init(null, "tref", null);
    }

    public int addReference(TrackReferenceTypeAtom reference) throws AtomException {
        // The index is the child count before adding, so the first reference gets 0; the child is
        // then initialised with this box as parent.
        int index = getChildCount();
        onChildRead(reference);
        addChild(reference);
        reference.init(this, reference.getType(), reference.getUserType());
        return index;
    }

    public int count() {
        return getChildCount();
    }

    public TrackReferenceTypeAtom getReference(int i) {
        return (TrackReferenceTypeAtom) getChild(i);
    }

    public void onChildRead(Box box) throws AtomException {
    }

    public long getContentSize() {
        return super.getContentSize();
    }

    public long read(DataInput datainput, long fpos, long size) throws IOException, AtomException {
        long consumed = super.read(datainput, fpos, size);
        // Child boxes must consume exactly the given size, else IOException.
        if (size != consumed)
            throw new IOException();
        return size;
    }

    public String toString() {
        return new StringBuffer("TrackReference entryCount(): ").append(getChildCount()).append(super.toString()).toString();
    }

    public void write(RandomAccessFile randomaccessfile) throws IOException, AtomException {
        // An empty container is rejected with AtomException instead of being written.
        if (getChildCount() == 0)
            throw new AtomException();
        else
            super.write(randomaccessfile);
    }
}

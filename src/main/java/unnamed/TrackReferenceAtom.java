package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class TrackReferenceAtom extends ContainerBox {

    public TrackReferenceAtom() throws AtomException {
        init(null, "tref", null);
    }

    public int addReference(TrackReferenceTypeAtom trackreferencetypeatom) throws AtomException {
        int i = getChildCount();
        onChildRead(trackreferencetypeatom);
        addChild(trackreferencetypeatom);
        trackreferencetypeatom.init(this, trackreferencetypeatom.getType(), trackreferencetypeatom.getUserType());
        return i;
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

    public long read(DataInput datainput, long l, long l1) throws IOException, AtomException {
        long l2 = super.read(datainput, l, l1);
        if (l1 != l2)
            throw new IOException();
        return l1;
    }

    public String toString() {
        return new StringBuffer("TrackReference entryCount(): ").append(getChildCount()).append(super.toString()).toString();
    }

    public void write(RandomAccessFile randomaccessfile) throws IOException, AtomException {
        if (getChildCount() == 0)
            throw new AtomException();
        else
            super.write(randomaccessfile);
    }
}

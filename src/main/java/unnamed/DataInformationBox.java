/*
 * A "dinf" container that keeps one DataReferenceBox. onChildRead records that child and rejects a
 * second one. Until a child is recorded, either by onChildRead or through addDataReference, both
 * getDataReference and write throw AtomException.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class DataInformationBox extends ContainerBox {
    private DataReferenceBox dataReference;

    public DataInformationBox() throws AtomException {
        init((ContainerBox) null, "dinf", (byte[]) null);
    }

    public DataReferenceBox getDataReference() throws AtomException {
        if (this.dataReference == null) {
            throw new AtomException();
        }
        return this.dataReference;
    }

    @Override
    public void onChildRead(Box child) throws AtomException {
        if (child instanceof DataReferenceBox) {
            if (this.dataReference != null) {
                throw new AtomException();
            }
            this.dataReference = (DataReferenceBox) child;
        }
    }

    public void addDataReference(DataReferenceBox child) throws AtomException {
        // Running onChildRead first rejects a duplicate before it is attached. init then makes
        // this box the parent and keeps the child's own type and user type.
        onChildRead(child);
        addChild(child);
        this.dataReference.init(this, child.getType(), child.getUserType());
    }

    @Override
    public void write(RandomAccessFile out) throws IOException, AtomException {
        if (this.dataReference == null) {
            throw new AtomException();
        }
        super.write(out);
    }
}

/*
 * An "edts" container that records at most one ChunkOffsets child in editListEntries and rejects a
 * second. It refuses to write until that child is present. setEditList runs the same check,
 * attaches the child and makes this box its parent.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class EditListBox extends ContainerBox {
    public ChunkOffsets editListEntries;

    public EditListBox() throws AtomException {
        init((ContainerBox) null, "edts", (byte[]) null);
    }

    @Override
    public void onChildRead(Box child) throws AtomException {
        if (child instanceof ChunkOffsets) {
            if (this.editListEntries != null) {
                throw new AtomException();
            }
            this.editListEntries = (ChunkOffsets) child;
        }
    }

    public void setEditList(ChunkOffsets child) throws AtomException {
        onChildRead(child);
        addChild(child);
        this.editListEntries.init(this, child.getType(), child.getUserType());
    }

    @Override
    public void write(RandomAccessFile out) throws IOException, AtomException {
        if (this.editListEntries == null) {
            throw new AtomException();
        }
        super.write(out);
    }
}

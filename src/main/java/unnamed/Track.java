/*
 * Holds a track's child boxes by kind. onChildRead files each child read from a file under its
 * field. The setters do the same for built boxes through set, which also adds the child and
 * reinitialises it with this track as parent. Children of other kinds are left unrecorded.
 */
package unnamed;

/**
 * A track box (trak): its header, media, edit list, references and user data.
 */
public class Track extends ContainerBox {
    public TrackHeaderBox header;
    public MediaContainer media;
    public EditListBox editList;
    public TrackReferenceAtom references;
    public UserDataBox userData;

    public Track() throws AtomException {
        init(null, "trak", null);
    }

    public void onChildRead(Box child) throws AtomException {
        // A later child of the same kind replaces the earlier reference.
        if (child instanceof TrackHeaderBox)
            header = (TrackHeaderBox) child;
        else if (child instanceof MediaContainer)
            media = (MediaContainer) child;
        else if (child instanceof EditListBox)
            editList = (EditListBox) child;
        else if (child instanceof TrackReferenceAtom)
            references = (TrackReferenceAtom) child;
        else if (child instanceof UserDataBox)
            userData = (UserDataBox) child;
    }

    private void set(Box child) throws AtomException {
        onChildRead(child);
        addChild(child);
        // Reinitialises the box with this track as parent, keeping its own type and user type.
        child.init(this, child.getType(), child.getUserType());
    }

    public void setHeader(TrackHeaderBox box) throws AtomException {
        set(box);
    }

    public void setMedia(MediaContainer box) throws AtomException {
        set(box);
    }

    public void setEditList(EditListBox box) throws AtomException {
        set(box);
    }

    public void setReferences(TrackReferenceAtom box) throws AtomException {
        set(box);
    }
}

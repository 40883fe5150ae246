/*
 * Keeps typed references to an mdia box's header, handler and media information children.
 * onChildRead sorts each child by class. The setters go through set(), which records the child,
 * adds it and then makes this box its parent through init.
 */
package unnamed;

/**
 * The media box (mdia) of a track: its media header, handler and media information.
 */
public class MediaContainer extends ContainerBox {
    public MediaHeader header;
    public HandlerBox handler;
    public MediaInfo info;

    public MediaContainer() throws AtomException {
        init(null, "mdia", null);
    }

    public void onChildRead(Box child) throws AtomException {
        // A later child of the same class replaces the earlier reference; children of any other
        // class are not referenced.
        if (child instanceof MediaHeader)
            header = (MediaHeader) child;
        else if (child instanceof HandlerBox)
            handler = (HandlerBox) child;
        else if (child instanceof MediaInfo)
            info = (MediaInfo) child;
    }

    private void set(Box child) throws AtomException {
        onChildRead(child);
        addChild(child);
        child.init(this, child.getType(), child.getUserType());
    }

    public void setHeader(MediaHeader box) throws AtomException {
        set(box);
    }

    public void setHandler(HandlerBox box) throws AtomException {
        set(box);
    }

    public void setInfo(MediaInfo box) throws AtomException {
        set(box);
    }
}

package unnamed;

/**
 * The hint information box (hnti) of the movie or a track, holding its SDP text box.
 */
public class MetaBox extends ContainerBox {

    public MetaBox() throws AtomException {
        init(null, "hnti", null);
    }

    public MetaBox(Box sdp) throws AtomException {
        this();
        addChild(sdp);
        // The child is initialised again with this box as its parent, keeping its own type.
        sdp.init(this, sdp.getType(), sdp.getUserType());
    }
}

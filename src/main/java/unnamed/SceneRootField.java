package unnamed;

/**
 * The link that holds the root node of the scene a player shows.
 */
public final class SceneRootField extends ChildWriter {
    private NodeBase target;

    public SceneRootField() {
        super(null, -1, -1, -1, "scene");
    }

    public void loadFrom(FieldCodec bifsNode) {
        target = loadChild((Node)bifsNode);
    }

    public NodeBase getTarget() { return target; }

    public void onEventData(Endpoint path) {
    }

    public void setTarget(NodeBase node) {
        target = node;
    }
}

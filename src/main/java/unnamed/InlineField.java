package unnamed;

/**
 * The link that holds the scene an Inline node loads.
 */
public final class InlineField extends ChildWriter {
    private NodeBase target;

    public InlineField(NodeBase owner, int field, int input, int depth, String fieldName) {
        super(owner, field, input, depth, fieldName);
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

/*
 * Holds one child node as the target, which loading or setTarget replaces.
 */
package unnamed;

/**
 * Link to one child of a children list.
 */
public class ChildLink extends ChildWriter {
    private NodeBase target;

    public ChildLink(NodeBase owner, int field, int input, int depth, String fieldName) {
        super(owner, field, input, depth, fieldName);
    }

    /**
     * A USE or null bitstream node makes loadChild return null, so the target becomes null.
     */
    public void loadFrom(FieldCodec bifsNode) {
        target = loadChild((Node)bifsNode);
    }

    public NodeBase getTarget() { return target; }

    public void setTarget(NodeBase node) {
        target = node;
    }
}

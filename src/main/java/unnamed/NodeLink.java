package unnamed;

/**
 * A node's single child field (SFNode), typed by the kind of node it holds.
 */
public final class NodeLink<T> extends ChildWriter {
    public T value;

    public NodeLink(NodeBase owner, int field, int input, int depth, String fieldName) {
        super(owner, field, input, depth, fieldName);
    }

    public void loadFrom(FieldCodec bifsNode) {
        // Generics are erased, so this cast is not checked here. A wrong type fails only where
        // value is used as T.
        value = (T)loadChild((Node)bifsNode);
    }

    public NodeBase getTarget() { return (NodeBase)value; }

    public void setTarget(NodeBase node) {
        value = (T)node;
    }
}

/*
 * Holds one child of a sound node typed as SoundSource; loadFrom and setTarget cast whatever node
 * they get, so a non-null node of another type throws ClassCastException.
 */
package unnamed;

/**
 * Link to one sound child of an audio node.
 */
public final class MultiChildLink extends ChildWriter {
    private SoundSource target;

    public MultiChildLink(NodeBase owner, int field, int input, int depth, String fieldName) {
        super(owner, field, input, depth, fieldName);
    }

    public void loadFrom(FieldCodec bifsNode) {
        target = (SoundSource)loadChild((Node)bifsNode);
    }

    public NodeBase getTarget() { return (NodeBase)target; }

    public void setTarget(NodeBase node) {
        target = (SoundSource)node;
    }
}

/*
 * A node of type 82 with four field slots. Slot 2 holds a child node, and the others default to
 * 1.0, the vector (0, 0) and true. The one-node constructor sets that child with parent field code
 * 3.
 */
package unnamed;

public class TransformNode extends Node {

    // field defaults; null where a child is set
    private static final FieldCodec codecs[] = {
            new FloatField(1.0F),
            new Vector2F(0.0F, 0.0F),
            null,
            new BooleanArgument(true)};

    public TransformNode() {
        super(82, codecs);
    }

    public TransformNode(Node v) {
        super(82, codecs);
        children[2] = v;
        if (v != null) {
            v.setParent(this, 3);
        }
    }
}

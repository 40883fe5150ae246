/*
 * A node of type 2 with three child slots and no field defaults. A single node goes into slot 1
 * with field code 25. With two nodes, the first takes slot 0 with code 20. Null children are
 * stored but get no parent.
 */
package unnamed;

public class GroupNode extends Node {
    private static final FieldCodec codecs[] = {
            null,
            null,
            null
    };

    public GroupNode() {
        super(2, codecs);
    }

    public GroupNode(Node first) {
        super(2, codecs);
        children[1] = first;
        if (first != null) {
            first.setParent(this, 25);
        }
    }

    public GroupNode(Node first, Node second) {
        super(2, codecs);
        children[0] = first;
        children[1] = second;
        if (first != null) {
            first.setParent(this, 20);
        }
        if (second != null) {
            second.setParent(this, 25);
        }
    }
}

/*
 * A node of type 80 with two child slots and no field defaults. The two-node constructor fills
 * both slots and gives non-null children the parent field codes 2 and 18.
 */
package unnamed;

public class SwitchNode extends Node {
    private static final FieldCodec codecs[] = {
            null,
            null,
    };

    public SwitchNode() {
        super(80, codecs);
    }

    public SwitchNode(Node first, Node second) {
        super(80, codecs);
        children[0] = first;
        children[1] = second;
        if (first != null) {
            first.setParent(this, 2);
        }
        if (second != null) {
            second.setParent(this, 18);
        }
    }
}

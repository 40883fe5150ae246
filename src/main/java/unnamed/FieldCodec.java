package unnamed;

import java.util.Hashtable;

/**
 * Base of field encoders; create picks the single-value or list form for a field slot, and encode
 * writes the value back in the same form.
 */
public abstract class FieldCodec {

    public abstract void encode(BitStream bs, Node node, int index);

    public static FieldCodec create(BitStream bs, FrameHeader headerDesc, Hashtable defNames, Node node, int index, int slot) throws DecodeException {
        // Depending on node type and slot the field is read as a single value or as a list
        if (NodeBits.isFieldEnabled(node.type, slot)) {
            return BaseNode.readField(bs, headerDesc, defNames, node, index, slot);
        }
        // Slots whose field is not enabled for this node type are read as a list.
        return new FieldList(bs, headerDesc, defNames, node, index, slot);
    }
}

/*
 * Holds a list of field values read from or written to a bit stream. Decoding starts with a bit
 * that, when true, means nothing else follows and the list stays empty. Otherwise a second bit
 * picks the layout: either the bit-terminated form described inline, or a 5-bit width, a count in
 * that many bits and then that many items. Encoding always uses the bit-terminated form.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public class FieldList extends FieldCodec {

    /**
     * Taken from the leading bit when decoding; true means the list carries no items. Lists built
     * in code keep false, so they always encode their items.
     */
    private boolean isSingle;
    private Vector items = new Vector();


    public FieldList() {
    }

    public FieldList(BaseNode single) {
        items.addElement(single);
    }

    public FieldList(BitStream bs, FrameHeader context, Hashtable defs, Node parent,
                     int index, int mask) throws DecodeException {


        isSingle = bs.readBoolean();
        if (!isSingle) {
            boolean replace = bs.readBoolean(); // each item is preceded by a 0 bit, the list ends with a 1 bit
            if (replace) {
                while (!bs.readBoolean()) {
                    BaseNode field = BaseNode.readField(bs, context, defs, parent, index, mask);
                    items.addElement(field);
                }
            } else {
                // Read count of nodes
                int lenSize = bs.read(5);
                // The width is 0 to 31. For example, width 3 followed by the value 5 reads five
                // items.
                int items = bs.read(lenSize);
                for (int i = 0; i < items; i++) {
                    BaseNode curr = BaseNode.readField(bs, context, defs, parent, index, mask);
                    this.items.addElement(curr);
                }
            }
        }
    }

    public void add(BaseNode f) {
        items.addElement(f);
    }

    public void insert(BaseNode f, int index) {
        items.insertElementAt(f, index);
    }

    public void encode(BitStream out, Node n, int index) {
        // Encode m bit
        out.writeBoolean(isSingle);
        // Always writes the terminated layout. For example, two items become 0, 1, 0, item, 0,
        // item, 1, so a list read in the count layout is written back in this form.
        if (!isSingle) {
            boolean replacer = true;
            // Encode r bit
            out.writeBoolean(replacer);
            if (replacer) {
                for (int i = 0; i < items.size(); i++) {
                    // Encode trailing bit
                    out.writeBoolean(false);
                    ((BaseNode) items.elementAt(i)).encode(out, n, index);
                }
                // Encode last bit
                out.writeBoolean(true);
            }
        }
    }

    /**
     * Get the number of children.
     */
    public int size() {
        return items.size();
    }

    /**
     * Return the child at index location n
     */
    public BaseNode get(int n) {
        return (BaseNode) items.elementAt(n);
    }
}

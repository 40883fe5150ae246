/*
 * A Node that attaches child nodes to the FieldList held in its slot number index. When that slot
 * is empty, both link forms create the list holding the node; otherwise they append, or insert at
 * position. Either way they then init the node with this block's header and table, this block as
 * parent, and NodeBits.bitsForNode(type, index) as depth.
 */
package unnamed;

import java.util.Hashtable;

public class IndexedBlock extends Node {

    public int index;


    public IndexedBlock(int type, FieldCodec[] defaults, int index) {
        super(type, defaults);
        this.index = index;
    }

    public IndexedBlock(int type, FieldCodec[] defaults, int index, int id, FrameHeader header, Hashtable table) {
        super(type, defaults, id, header, table);
        this.index = index;
    }

    public void link(Node node) {
        if(children[index] == null)
            children[index] = new FieldList(node);
        else
        if(children[index] instanceof FieldList)
            ((FieldList)children[index]).add(node);
        int bits = NodeBits.bitsForNode(type, index);
        node.init(super.header, nodeTable, this, bits);
    }

    public void link(Node node, int position) {
        if(children[index] == null)
            children[index] = new FieldList(node);
        else
        if(children[index] instanceof FieldList)
            ((FieldList)children[index]).insert(node, position);
        int bits = NodeBits.bitsForNode(type, index);
        node.init(super.header, nodeTable, this, bits);
    }
}

package unnamed;

import java.util.Vector;

/**
 * Runtime list of child nodes (MFNode); each item is a ChildLink.
 */
public final class NodeList extends ValueListField {
    public NodeList(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public Field createItem(FieldCodec value) {
        // The item has no own field numbers or name. Its owner is this list.
        ChildLink item = new ChildLink(null, -1, -1, -1, null);
        item.owner = this;
        item.loadFrom(value);
        return item;
    }

    public Vector getChildren() { return items; }

    /**
     * Places a child as edit does: port 0 at the index, 2 at the front, 3 at the end.
     */
    public void addChild(int port, int localIndex, ChildLink child) {
        child.owner = this;
        // Port 2 inserts at the front. Port 0 inserts at localIndex when that is inside the list,
        // otherwise it appends. Every other port appends.
        if (port == 2)
            items.insertElementAt(child, 0);
        else if (port == 0 && localIndex < items.size())
            items.insertElementAt(child, localIndex);
        else
            items.addElement(child);
    }
}

package unnamed;

import java.util.Vector;

/**
 * The children of a node in an XMT document, in document order.
 */
public class ChildList {
    private final Vector nodes = new Vector();

    public int size() {
        return nodes.size();
    }

    public NodeField get(int index) {
        return (NodeField) nodes.get(index);
    }

    /**
     * add and remove are package-private. remove drops the first node equal to the one given.
     */
    void add(NodeField node) {
        nodes.add(node);
    }

    void remove(NodeField node) {
        nodes.remove(node);
    }
}

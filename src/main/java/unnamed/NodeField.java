package unnamed;

/**
 * A node of an XMT document: an attribute or a text (name and value), or an element, which holds
 * child nodes (see AttributeMap).
 */
public class NodeField {
    private final String name;
    private String value;
    private NodeField parent;
    private final ChildList children = new ChildList();

    public NodeField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    void setValue(String value) {
        this.value = value;
    }

    public NodeField getParent() {
        return parent;
    }

    public ChildList getChildren() {
        return children;
    }

    /** Appends a child node; a node has one parent, so it is taken from its former one. */
    public void addNode(NodeField node) {
        // A node has at most one parent. It is taken from its old list first, so it is never in
        // two lists.
        if (node.parent != null) {
            node.parent.removeChild(node);
        }
        children.add(node);
        node.parent = this;
    }

    public void removeChild(NodeField node) {
        children.remove(node);
        node.parent = null;
    }
}

package unnamed;

/**
 * An element of an XMT document: its name, its attributes and its child nodes. Fields that hold
 * nodes, such as an XMT-A "children" field, are elements too.
 */
public class AttributeMap extends NodeField {
    private final ResourceLoader loader;
    private final NodeAttributes attributes = new NodeAttributes();

    public AttributeMap(ResourceLoader loader, String name) {
        // No text value of its own; attributes are kept apart from the child nodes.
        super(name, null);
        this.loader = loader;
    }

    public String getElementName() {
        return getName();
    }

    public String getRootElementName() {
        return getName();
    }

    public ResourceLoader getResourceLoader() {
        return loader;
    }

    public NodeAttributes getAttributes() {
        return attributes;
    }

    /** Returns the value of the attribute, or null if the element has none of that name. */
    public String getAttribute(String name) {
        NodeField field = attributes.getField(name);
        return field == null ? null : field.getValue();
    }

    /**
     * An existing attribute is changed in place, so a name is never held twice.
     */
    public void setAttribute(String name, String value) {
        NodeField field = attributes.getField(name);
        if (field == null) {
            attributes.addField(new NodeField(name, value));
        } else {
            field.setValue(value);
        }
    }

    public void removeAttribute(String name) {
        attributes.removeField(name);
    }

    /**
     * Children and fields share one node list and stay in the order they were added.
     */
    public void addChild(NodeField node) {
        addNode(node);
    }

    public void addField(NodeField field) {
        addNode(field);
    }
}

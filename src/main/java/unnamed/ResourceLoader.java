package unnamed;

/**
 * The tree of an XMT document: its root element and the file options it belongs to. Nodes and
 * fields are made here and then added to the tree.
 */
public class ResourceLoader {
    private final ConversionFolder options;
    private final AttributeMap root;

    public ResourceLoader(ConversionFolder options, String rootName) {
        this.options = options;
        // options is set first, since createNode hands this object to the new root.
        this.root = createNode(rootName);
    }

    public ConversionFolder getOptions() {
        return options;
    }

    public AttributeMap getRoot() {
        return root;
    }

    public AttributeMap getRootBox() {
        return root;
    }

    public AttributeMap createNode(String name) {
        return new AttributeMap(this, name);
    }

    public NodeField createField(String name) {
        // Fields are AttributeMap objects too, so one class serves nodes and fields.
        return new AttributeMap(this, name);
    }
}

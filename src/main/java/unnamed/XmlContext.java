package unnamed;

/**
 * The visit made before a node is printed: each node that holds a command buffer (event 512) is
 * given the options that print it.
 */
public class XmlContext implements EventSink {
    private final XmlOptions options;

    public XmlContext(XmlOptions options) {
        this.options = options;
    }

    public void dispatchEvent(Object node, int type, int phase, ViewTypes.ViewState vs, boolean active, ContainerNode caller) {
        // Only event 512 is acted on, and then the node must be a NodeBase. All other events are
        // ignored.
        if (type == 512)
            ((NodeBase)node).styleNode = options;
    }
}

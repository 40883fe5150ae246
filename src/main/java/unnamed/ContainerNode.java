package unnamed;

import java.util.Enumeration;

/**
 * A node with a children list; it passes the visit on to its children.
 */
public abstract class ContainerNode extends NodeBase {
    public abstract Enumeration childEnumeration();

    /**
     * The view state the children are visited with.
     */
    protected ViewTypes.ViewState childState(ViewTypes.ViewState vs) {
        // By default the children get the same state this node was visited with.
        return vs;
    }

    public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
        super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
        // Only the children see the changed state; this node's own flags were applied with the
        // caller's state.
        vs = childState(vs);
        Enumeration children = childEnumeration();
        while (children.hasMoreElements())
            ((ChildWriter)children.nextElement()).propagate(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
    }
}

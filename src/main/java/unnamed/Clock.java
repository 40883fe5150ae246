package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.io.PrintStream;

/**
 * The scene clock. Each tick is one propagation id, so a field passes an event on at most once
 * per tick.
 */
public class Clock {
    /**
     * tick is static, so every Clock shares one counter and each visit by any scene advances it.
     */
    private static int tick;

    public static int currentTick() {
        return tick;
    }

    /** The view keeps its size: the scene may not resize it. */
    public boolean fixedSize;
    private final ChildWriter root;
    private final NodeListener listener;
    private final Component view;

    /** A scene shown in a view; its nodes report their changes to the listener. */
    public Clock(ChildWriter root, NodeListener listener, Component view) {
        this.root = root;
        this.listener = listener;
        this.view = view;
        // The first pass runs with no sink and does not advance tick.
        root.propagate(null, 0, 4, 0, new ViewTypes.ViewState(), true, listener, 0L, null);
    }

    /** Passes a visit from the root down the scene, under the identity view state. */
    public void visitNodes(EventSink sink, int kindMask, int type, int phase, long bytePos) {
        // The tick advances before the visit, so each visit has a propagation id of its own.
        tick++;
        // Each visit starts from a new identity view state, so state from one visit does not carry
        // into the next.
        root.propagate(sink, kindMask, type, phase, new ViewTypes.ViewState(), true, listener, bytePos, null);
    }

    public void resize(int width, int height) {
        // Without a view, resize does nothing.
        if (view != null) {
            view.setPreferredSize(new Dimension(width, height));
            view.setSize(width, height);
        }
    }

    /** The scene as BT text. */
    public void dumpScene(PrintStream out) {
        if (root.getTarget() != null)
            root.getTarget().writeBlock(0, out);
    }

    /** The scene as XMT-A text. */
    public void dumpTree(PrintStream out) {
        if (root.getTarget() != null)
            root.getTarget().writeXml(0, out);
    }
}

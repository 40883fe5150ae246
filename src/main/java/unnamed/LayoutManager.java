package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Lays the queued shapes out in a window of a given size and draws them, over the background,
 * into a picture; commit() shows that picture in the view.
 */
public class LayoutManager {
    /** device pixels per scene unit */
    public float scale = 1f;
    /** repainted on commit, or null */
    public Component view;
    private ImageWidget background;
    private final Vector viewports = new Vector();
    private BufferedImage image;
    private int width, height;
    /**
     * pending: a full draw is due; relayout: the size changed since the last render.
     */
    private boolean pending, relayout, fitToWindow, autoSize, relayoutOnResize;
    private LayoutBox bounds = new LayoutBox();

    public BufferedImage getImage() {
        return image;
    }

    public void setBackground(ImageWidget widget) {
        background = widget;
        // The widget must not be null; it takes the current size at once, and setSize keeps it in
        // step.
        background.setSize(width, height);
        background.setVisible(true);
    }

    /** index -1 adds at the end (drawn last, on top) */
    public void addViewport(Viewport viewport, int index) {
        if (index < 0)
            viewports.addElement(viewport);
        else
            viewports.insertElementAt(viewport, index);
        // Placed at once with the current size and scale, before any update.
        viewport.place(width, height, scale);
    }

    public boolean hasViewportFor(NodeHandler handler) {
        // Handlers are matched by identity, not by equals.
        for (Enumeration e = viewports.elements(); e.hasMoreElements();)
            if (((Viewport)e.nextElement()).handler == handler)
                return true;
        return false;
    }

    public Viewport getViewport(int i) {
        return (Viewport)viewports.elementAt(i);
    }

    public int getViewportCount() {
        return viewports.size();
    }

    /** Drops the viewports; the engine queues them again. */
    public void invalidate() {
        // Each handler's queued flag is cleared before the list is dropped, so the engine can
        // queue it again.
        for (Enumeration e = viewports.elements(); e.hasMoreElements();)
            ((Viewport)e.nextElement()).handler.setQueued(false);
        viewports.removeAllElements();
        pending = true;
    }

    /** Measures what the shapes cover and places each again (fitted to the window if asked). */
    public void update() {
        // A fresh box each time, so shapes removed since the last update no longer count.
        bounds = new LayoutBox();
        for (Enumeration e = viewports.elements(); e.hasMoreElements();) {
            Viewport v = (Viewport)e.nextElement();
            Shape outline = v.handler.getOutline();
            // Shapes without an outline add nothing to the bounds but are still placed below.
            if (outline == null)
                continue;
            ViewTypes.ViewState vs = v.getViewState();
            Rectangle2D r = outline.getBounds2D();
            // Corners go to scene space by the viewport's scale and position; for example,
            // position 10, scale 2 and outline x from -5 to 5 give 0 to 20. A negative scale swaps
            // min and max, which add handles.
            bounds.add(vs.getPositionX() + vs.getScaleX() * (float)r.getMinX(), vs.getPositionY() + vs.getScaleY() * (float)r.getMinY());
            bounds.add(vs.getPositionX() + vs.getScaleX() * (float)r.getMaxX(), vs.getPositionY() + vs.getScaleY() * (float)r.getMaxY());
        }
        if (fitToWindow && !bounds.isEmpty() && width > 0 && height > 0) {
            // The scene is centered on the origin, so the window must hold twice the farthest
            // extent. For example, x from -30 to 50 gives w = 100, and a 200-wide window gives
            // scale 2 unless the height asks for less.
            float w = 2 * Math.max(Math.abs(bounds.minX), Math.abs(bounds.maxX));
            float h = 2 * Math.max(Math.abs(bounds.minY), Math.abs(bounds.maxY));
            // A zero extent on either axis keeps the old scale instead of dividing by zero.
            if (w > 0 && h > 0)
                scale = Math.min(width / w, height / h);
        }
        // Every viewport is placed again, including those without an outline.
        for (Enumeration e = viewports.elements(); e.hasMoreElements();)
            ((Viewport)e.nextElement()).place(width, height, scale);
    }

    /** Draws the background and every shape, or, given a handler, only that one over the last picture. */
    public void render(NodeHandler only) {
        // Nothing is drawn until setSize has made the picture.
        if (image == null)
            return;
        Graphics2D g = image.createGraphics();
        // A single-handler draw keeps the last picture beneath it; only a full draw repaints the
        // background.
        if (only == null && background != null)
            background.paint(g);
        for (Enumeration e = viewports.elements(); e.hasMoreElements();) {
            Viewport v = (Viewport)e.nextElement();
            if (only == null || v.handler == only) {
                // rawA to rawC and rawB to rawD span the viewport, and drawing stays inside them.
                g.setClip(v.rawA, v.rawB, v.rawC - v.rawA, v.rawD - v.rawB);
                v.handler.paintWith(g, v);
            }
        }
        g.dispose();
        // Any render, even of one handler, clears both pending and relayout.
        pending = false;
        relayout = false;
    }

    /** The size the scene takes at the current scale, when auto-size is on and there is anything. */
    public boolean getPreferredSize(Dimension d) {
        if (!autoSize || bounds.isEmpty())
            return false;
        // The same doubling as in update, times the scale and rounded up; for example, x from -30
        // to 50 at scale 2 gives width 200.
        d.width = (int)Math.ceil(2 * scale * Math.max(Math.abs(bounds.minX), Math.abs(bounds.maxX)));
        d.height = (int)Math.ceil(2 * scale * Math.max(Math.abs(bounds.minY), Math.abs(bounds.maxY)));
        return true;
    }

    public boolean needsRelayout() {
        return relayout;
    }

    public boolean isPending() {
        return pending;
    }

    public void setSize(int w, int h) {
        // The same size with a picture already made changes nothing and keeps the drawn picture.
        if (w == width && h == height && image != null)
            return;
        width = w;
        height = h;
        // The picture is at least 1x1 because BufferedImage rejects zero sizes, while width and
        // height keep the real values.
        image = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
        if (background != null)
            background.setSize(w, h);
        // relayout tells the caller to lay out again; with relayoutOnResize set, update also runs
        // here.
        relayout = true;
        if (relayoutOnResize)
            update();
    }

    public void commit() {
        // Only asks the view to repaint; nothing is drawn here.
        if (view != null)
            view.repaint();
    }

    /** Drops the viewports and blanks the picture. */
    public void clear() {
        // Unlike invalidate, handlers keep their queued flag and pending is not set.
        viewports.removeAllElements();
        if (image != null) {
            Graphics2D g = image.createGraphics();
            // clearRect fills the picture with the graphics' background color.
            g.clearRect(0, 0, image.getWidth(), image.getHeight());
            g.dispose();
        }
    }

    public LayoutBox getBounds() {
        // The box from the last update itself; update makes a new box, so a held reference keeps
        // the old bounds.
        return bounds;
    }

    public void setFitToWindow(boolean flag) {
        fitToWindow = flag;
    }

    public void setAutoSize(boolean flag) {
        autoSize = flag;
    }

    public void setRelayoutOnResize(boolean flag) {
        relayoutOnResize = flag;
    }

    /** Nothing in this program asks for the scene (BT) or tree (XMT-A) print before a frame. */
    public boolean isSceneDumpRequested() {
        return false;
    }

    public boolean isTreeDumpRequested() {
        return false;
    }
}

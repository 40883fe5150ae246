/*
 * Base for screen items that can be drawn and hit-tested. Before each hit test or paint, the
 * caller's Viewport is copied into the public geometry fields, with the widget's scale applied to
 * the viewport's scale factors. Subclass paint and isHit can then read the current layout from the
 * widget itself. Only visible, interactive widgets paint or take hits, and setVisible and setScale
 * notify subclasses through hook methods.
 */
package unnamed;

import java.awt.Graphics;

public abstract class Widget {
    private final boolean interactive;
    public boolean visible;
    public float scale;
    public float x;
    public float y;
    public float width;
    public float height;
    public float scaledWidth;
    public float scaledHeight;
    public float spacing;
    public int rawX;
    public int rawY;
    public int rawW;
    public int rawH;
    public int rawA;
    public int rawB;
    public int rawC;
    public int rawD;
    /**
     * Set by the static block when the Graphics2D class can be loaded; subclasses use it to choose
     * how to draw.
     */
    public static boolean hasGraphics2D = false;
    /**
     * Result of the last hitTest's viewport containment check; the default isHit returns it.
     */
    private boolean hit;

    public void onVisible(boolean visible)
    {
    }

    public boolean isHit(int mouseX, int mouseY, Graphics graphics)
    {
        return hit;
    }

    public final boolean hitTest(int mouseX, int mouseY, Graphics g, Viewport viewport)
    {
        boolean result = false;
        x = viewport.x;
        y = viewport.y;
        width = viewport.width;
        height = viewport.height;
        // For example, a viewport scaleX of 2 with scale 0.5 gives scaledWidth 1.
        scaledWidth = viewport.scaleX * scale;
        scaledHeight = viewport.scaleY * scale;
        spacing = viewport.spacing;
        rawX = viewport.rawX;
        rawY = viewport.rawY;
        rawW = viewport.rawW;
        rawH = viewport.rawH;
        rawA = viewport.rawA;
        rawB = viewport.rawB;
        rawC = viewport.rawC;
        rawD = viewport.rawD;
        // Cleared first, so a hidden or non-interactive widget never keeps a hit from an earlier
        // test.
        hit = false;
        if(visible && interactive)
        {
            hit = viewport.contains(mouseX, mouseY);
            // The returned value comes from isHit, which subclasses may override to refine the
            // rectangle check.
            result = isHit(mouseX, mouseY, g);
        }
        return result;
    }

    public void paint(Graphics g)
    {
    }

    public final void paintWith(Graphics g, Viewport viewport)
    {
        x = viewport.x;
        y = viewport.y;
        width = viewport.width;
        height = viewport.height;
        scaledWidth = viewport.scaleX * scale;
        scaledHeight = viewport.scaleY * scale;
        spacing = viewport.spacing;
        rawX = viewport.rawX;
        rawY = viewport.rawY;
        rawW = viewport.rawW;
        rawH = viewport.rawH;
        rawA = viewport.rawA;
        rawB = viewport.rawB;
        rawC = viewport.rawC;
        rawD = viewport.rawD;
        // Geometry is updated even when painting is skipped for a hidden or non-interactive
        // widget.
        if(visible && interactive)
            paint(g);
    }

    public void onScaleChanged()
    {
    }

    public Widget(boolean interactive)
    {
        this.interactive = interactive;
    }

    public final void setVisible(boolean visible)
    {
        this.visible = visible;
        onVisible(this.visible);
    }

    public final void setScale(float scale)
    {
        // The hook fires only on a real change; scale starts at 0, so setScale(0) first does
        // nothing.
        if(this.scale != scale)
        {
            this.scale = scale;
            onScaleChanged();
        }
    }

    static
    {
        try
        {
            // Only the class lookup is tried; if it fails, hasGraphics2D stays false.
            Class.forName("java.awt.Graphics2D");
            hasGraphics2D = true;
        }
        catch(Exception exception) { }
    }
}

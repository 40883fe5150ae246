package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.util.Vector;

/**
 * Draws the geometry of one Shape node in the place its viewport gives. The geometry is read from
 * the node each time it is drawn; a subclass gives it as a shape in scene units (y up, centred on
 * the node's origin).
 */
public abstract class NodeHandler extends Widget {
    /** The shape shows a picture (its texture is bound to an image source). */
    public boolean active;
    /**
     * Set only when the appearance's texture is bound to an ImageSource. Otherwise it stays null.
     */
    public ImageSource source;
    protected ShapeNode shape;
    private boolean queued, changed;
    /** lines are drawn, never filled */
    protected boolean linesOnly;

    public NodeHandler() {
        super(true);
        setScale(1f);
    }

    public void init(ShapeNode shape) {
        this.shape = shape;
        // Both the appearance and its texture may be null.
        AppearanceNode appearance = shape.appearance.value;
        NodeBase texture = appearance != null ? appearance.texture.value : null;
        if (texture != null && texture.binding instanceof ImageSource)
            source = (ImageSource)texture.binding;
        // active starts true exactly when there is a picture.
        active = source != null;
        setVisible(true);
    }

    public boolean canActivate() {
        return source != null;
    }

    public void setQueued(boolean queued) {
        this.queued = queued;
    }

    /** The picture of a queued shape has new content not drawn yet. */
    public boolean isSelected() {
        // Both are needed: a shape that is not queued is never selected, however much its picture
        // changed.
        return queued && changed;
    }

    public boolean isDirty() {
        // changed stays true after a refresh until setEnabled(true) clears it.
        if (source != null && source.refresh())
            changed = true;
        return changed;
    }

    /** A full layout is coming: the new content is drawn with it. */
    public void setEnabled(boolean enabled) {
        // setEnabled(false) leaves changed as it is.
        if (enabled)
            changed = false;
    }

    /** The geometry in scene units, or null when there is nothing to draw. */
    public abstract Shape getOutline();

    /** Scene units to device pixels, from the place the last viewport gave. */
    public AffineTransform toDevice() {
        // The points are scaled first, then rotated by -spacing, then moved to (x, y). The
        // negative y scale turns y-up scene units into y-down pixels. For example, with scale 2,
        // spacing 0 and (x, y) = (100, 50), the point (1, 1) goes to (102, 48).
        AffineTransform at = AffineTransform.getTranslateInstance(x, y);
        at.rotate(-spacing);
        at.scale(scaledWidth, -scaledHeight);
        return at;
    }

    /** In the material's colour: filled, or its outline only, as the material says. */
    public void paint(Graphics g) {
        Shape outline = getOutline();
        if (outline == null)
            return;
        Material2D material = getMaterial();
        Graphics2D g2 = (Graphics2D)g;
        g2.setColor(colorOf(material));
        Shape device = toDevice().createTransformedShape(outline);
        // linesOnly wins over the material, so such a shape is always drawn as lines.
        if (material.filled.getValue() && !linesOnly)
            g2.fill(device);
        else
            g2.draw(device);
    }

    protected Color colorOf(Material2D material) {
        float[] rgb = material.emissiveColor.getRgb();
        // Transparency 0 is fully opaque, and 0.25 gives alpha 0.75. The float Color constructor
        // throws IllegalArgumentException for a part outside 0 to 1.
        return new Color(rgb[0], rgb[1], rgb[2], 1f - material.transparency.getValue());
    }

    protected Material2D getMaterial() {
        Material2D material = shape.appearance.value != null ? shape.appearance.value.material.value : null;
        // With no material, a default Material2D is used, so paint never sees null.
        return material != null ? material : new Material2D();
    }

    /** The points of a Coordinate2D node. */
    protected static float[][] pointsOf(NodeBase coord) {
        // Any other node gives no points.
        if (!(coord instanceof aus))
            return new float[0][];
        VectorValue[] values = ((aus)coord).point.getValues();
        float[][] points = new float[values.length][];
        for (int i = 0; i < values.length; i++)
            points[i] = values[i].getValues();
        return points;
    }

    protected static int[] valuesOf(GroupProperty list) {
        Vector items = list.getItems();
        int[] values = new int[items.size()];
        // Every item must be an IntProperty, or the cast throws.
        for (int i = 0; i < values.length; i++)
            values[i] = ((IntProperty)items.elementAt(i)).getValue();
        return values;
    }

    /**
     * The points joined in the order the index gives, a new run after each -1; an empty index
     * joins all the points in their order. Runs are closed as faces if asked.
     */
    protected static Shape runsOf(float[][] points, int[] index, boolean closed) {
        Path2D.Float path = new Path2D.Float();
        if (index.length == 0) {
            index = new int[points.length];
            for (int i = 0; i < index.length; i++)
                index[i] = i;
        }
        boolean start = true;
        for (int i = 0; i < index.length; i++) {
            // Any negative value ends a run, not only -1.
            if (index[i] < 0) {
                // Only runs with a point are closed. Repeated separators add no empty subpaths.
                if (closed && !start)
                    path.closePath();
                start = true;
            } else if (start) {
                // Each index must be within points, and each point needs at least two values.
                path.moveTo(points[index[i]][0], points[index[i]][1]);
                start = false;
            } else
                path.lineTo(points[index[i]][0], points[index[i]][1]);
        }
        // The last run is closed even without a trailing separator.
        if (closed && !start)
            path.closePath();
        return path;
    }
}

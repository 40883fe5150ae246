package unnamed;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

/**
 * Draws a Bitmap node: the picture its texture is bound to, centred on the origin, at its own
 * size in pixels or, where the scale is not -1, that many times it.
 */
public class BitmapRenderer extends NodeHandler {
    private Image image;

    public void init(ShapeNode shape) {
        super.init(shape);
        // The image is fetched here and again on enable, so a picture bound in between shows once
        // re-enabled.
        if (source != null)
            image = source.getImage();
    }

    public void setEnabled(boolean enabled) {
        if (enabled && source != null)
            image = source.getImage();
        super.setEnabled(enabled);
    }

    public Shape getOutline() {
        // With no image there is no outline, and paint draws nothing.
        if (image == null)
            return null;
        float[] scale = ((BitmapNode)shape.geometry.value).scale.getValue();
        // A 100x50 picture with scale (2, -1) gives 200x50.
        float w = image.getWidth(null) * (scale[0] == -1f ? 1f : scale[0]);
        float h = image.getHeight(null) * (scale[1] == -1f ? 1f : scale[1]);
        return new Rectangle2D.Float(-w / 2, -h / 2, w, h);
    }

    public void paint(Graphics g) {
        Shape outline = getOutline();
        if (outline == null)
            return;
        Rectangle2D r = outline.getBounds2D();
        // Scene y points up, so the top left corner is (min x, max y).
        Point2D p = toDevice().transform(new Point2D.Double(r.getMinX(), r.getMaxY()), null);
        g.drawImage(image, (int)Math.round(p.getX()), (int)Math.round(p.getY()),
                (int)Math.round(r.getWidth() * scaledWidth), (int)Math.round(r.getHeight() * scaledHeight), null);
    }
}

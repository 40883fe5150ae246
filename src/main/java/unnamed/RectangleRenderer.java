package unnamed;

import java.awt.Shape;
import java.awt.geom.Rectangle2D;

/**
 * Draws a Rectangle node: its size, centred on the origin.
 */
public class RectangleRenderer extends NodeHandler {
    public Shape getOutline() {
        float[] size = ((RectangleNode)shape.geometry.value).size.getValue();
        // Size 4 by 2 gives corners (-2,-1) and (2,1).
        return new Rectangle2D.Float(-size[0] / 2, -size[1] / 2, size[0], size[1]);
    }
}

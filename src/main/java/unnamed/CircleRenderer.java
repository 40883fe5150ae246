package unnamed;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

/**
 * Draws a Circle node: its radius, around the origin.
 */
public class CircleRenderer extends NodeHandler {
    public Shape getOutline() {
        float r = ((CircleNode)shape.geometry.value).radius.getValue();
        // The bounding square runs from -r to r on both axes: radius 2 gives a 4 by 4 ellipse with
        // its corner at (-2, -2).
        return new Ellipse2D.Float(-r, -r, 2 * r, 2 * r);
    }
}

/*
 * Renders a PointSet2D. getOutline builds a shape from its coordinates, and paint fills a single
 * device pixel at each point in the material's color.
 */
package unnamed;

import java.awt.Graphics;
import java.awt.Shape;
import java.awt.geom.Point2D;

/**
 * Draws a PointSet2D node: one pixel for each of its points.
 */
public class PointSetRenderer extends NodeHandler {
    public Shape getOutline() {
        float[][] points = pointsOf(((PointSet2D)shape.geometry.value).coord.value);
        // Lists each point index once, each followed by -1, so runsOf gets the points one at a
        // time.
        int[] index = new int[2 * points.length];
        for (int i = 0; i < points.length; i++) {
            index[2 * i] = i;
            index[2 * i + 1] = -1;
        }
        return runsOf(points, index, false);
    }

    public void paint(Graphics g) {
        g.setColor(colorOf(getMaterial()));
        float[][] points = pointsOf(((PointSet2D)shape.geometry.value).coord.value);
        for (int i = 0; i < points.length; i++) {
            // Each point is mapped to device space and rounded to the nearest pixel.
            Point2D p = toDevice().transform(new Point2D.Float(points[i][0], points[i][1]), null);
            g.fillRect((int)Math.round(p.getX()), (int)Math.round(p.getY()), 1, 1);
        }
    }
}

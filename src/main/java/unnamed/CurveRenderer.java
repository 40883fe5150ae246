package unnamed;

import java.awt.Shape;
import java.awt.geom.Path2D;

/**
 * Draws a Curve2D node. From the first point, each type takes the points after it: 0 moves to
 * one, 1 draws a line to one, 2 a Bezier curve through two control points to a third, 3 a curve
 * whose first control point mirrors the last one (two points). With no types the points are
 * joined by lines.
 */
public class CurveRenderer extends NodeHandler {
    public Shape getOutline() {
        Curve2D curve = (Curve2D)shape.geometry.value;
        float[][] p = pointsOf(curve.points.value);
        int[] types = valuesOf(curve.type);
        Path2D.Float path = new Path2D.Float();
        // No points give an empty path.
        if (p.length == 0)
            return path;
        path.moveTo(p[0][0], p[0][1]);
        if (types.length == 0) {
            for (int i = 1; i < p.length; i++)
                path.lineTo(p[i][0], p[i][1]);
            return path;
        }
        // n indexes the next unused point; point 0 is already the start.
        int n = 1;
        // (cx, cy) is the last control point, which type 3 mirrors. After a move or a line it is
        // that end point.
        float cx = p[0][0], cy = p[0][1];
        for (int t = 0; t < types.length; t++) {
            // Unknown types take no points and draw nothing. A type with too few points left
            // throws ArrayIndexOutOfBoundsException.
            switch (types[t]) {
            case 0:
                path.moveTo(p[n][0], p[n][1]);
                cx = p[n][0];
                cy = p[n][1];
                n++;
                break;
            case 1:
                path.lineTo(p[n][0], p[n][1]);
                cx = p[n][0];
                cy = p[n][1];
                n++;
                break;
            case 2:
                path.curveTo(p[n][0], p[n][1], p[n + 1][0], p[n + 1][1], p[n + 2][0], p[n + 2][1]);
                // The second control point is kept for a following type 3.
                cx = p[n + 1][0];
                cy = p[n + 1][1];
                n += 3;
                break;
            case 3:
                float x = (float)path.getCurrentPoint().getX(), y = (float)path.getCurrentPoint().getY();
                // Mirror of the last control point about the current point: current (4, 4) and
                // control (3, 2) give (5, 6).
                path.curveTo(2 * x - cx, 2 * y - cy, p[n][0], p[n][1], p[n + 1][0], p[n + 1][1]);
                cx = p[n][0];
                cy = p[n][1];
                n += 2;
                break;
            }
        }
        return path;
    }
}

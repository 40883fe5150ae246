package unnamed;

import java.awt.Shape;

/**
 * Draws an IndexedLineSet2D node: the lines through its points.
 */
public class LineSetRenderer extends NodeHandler {
    public LineSetRenderer() {
        // Set at construction, before the handler draws anything.
        linesOnly = true;
    }

    public Shape getOutline() {
        IndexedLineSet2D lines = (IndexedLineSet2D)shape.geometry.value;
        // The outline is built from coord and coordIndex only; colors play no part in it.
        return runsOf(pointsOf(lines.coord.value), valuesOf(lines.coordIndex), false);
    }
}

package unnamed;

import java.awt.Shape;

/**
 * Draws an IndexedFaceSet2D node: the polygons its points make.
 */
public class FaceSetRenderer extends NodeHandler {
    public Shape getOutline() {
        // The cast fails unless the shape's geometry is an IndexedFaceSet2D.
        IndexedFaceSet2D faces = (IndexedFaceSet2D)shape.geometry.value;
        return runsOf(pointsOf(faces.coord.value), valuesOf(faces.coordIndex), true);
    }
}

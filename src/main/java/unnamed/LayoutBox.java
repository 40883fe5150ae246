package unnamed;

/**
 * The scene area the drawn shapes cover, in scene units (y up).
 */
public class LayoutBox {
    /**
     * The box starts inverted so the first point added sets all four bounds; it is empty until
     * then.
     */
    public float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;

    public boolean isEmpty() {
        // Either axis inverted means that no point has been added.
        return minX > maxX || minY > maxY;
    }

    public void add(float x, float y) {
        minX = Math.min(minX, x);
        maxX = Math.max(maxX, x);
        minY = Math.min(minY, y);
        maxY = Math.max(maxY, y);
    }
}

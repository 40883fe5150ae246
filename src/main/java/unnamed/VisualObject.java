package unnamed;

/**
 * A visual object: its type (1 is video) and its video object layer.
 */
public class VisualObject {
    /**
     * The type starts at 1. parseHeader replaces it with the 4 bits it reads.
     */
    public int type = 1;
    public ElementaryStream layer;

    public VisualObject(ElementaryStream layer) {
        this.layer = layer;
    }
}

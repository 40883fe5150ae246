package unnamed;

import java.awt.Image;

/**
 * A picture a node is bound to (a texture's or a background's); refresh() tells whether it has
 * new content since it was last asked.
 */
public interface ImageSource extends Result {
    public Image getImage();

    /**
     * True only when the picture changed since the previous call to refresh.
     */
    public boolean refresh();
}

package unnamed;

import java.awt.Rectangle;

/**
 * The picture size a video object layer gives; useDefault when it gives none.
 */
public class FrameSizeInfo {
    /**
     * Starts true with a zero-size rectangle.
     */
    public boolean useDefault = true;
    public Rectangle source = new Rectangle();
}

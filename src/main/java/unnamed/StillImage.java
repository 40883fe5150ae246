package unnamed;

import java.awt.Image;

/**
 * A picture that never changes, as the one sample of an image track gives.
 */
public class StillImage implements ImageSource {
    private final Image image;

    public StillImage(Image image) {
        this.image = image;
    }

    public Image getImage() {
        return image;
    }

    public boolean refresh() {
        // false: the image never changes, so there is never a new picture.
        return false;
    }
}

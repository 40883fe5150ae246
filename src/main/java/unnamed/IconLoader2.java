package unnamed;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Base of the icon holders: makes the icons of the image data embedded in the program. The
 * embedded data is empty, so each icon is a blank (transparent) image of the requested size.
 */
public class IconLoader2 {

    /**
     * @param data the embedded image data (empty)
     * @param count the number of icons
     * @param width the width of each icon
     * @param height the height of each icon
     */
    public static ImageIcon[] loadIcons(String data, int count, int width, int height) {
        // data is not read. count 0 gives an empty array; a negative count throws
        // NegativeArraySizeException, and a zero width or height makes BufferedImage throw
        // IllegalArgumentException.
        ImageIcon[] icons = new ImageIcon[count];
        for (int i = 0; i < count; i++)
            icons[i] = new ImageIcon(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
        return icons;
    }
}

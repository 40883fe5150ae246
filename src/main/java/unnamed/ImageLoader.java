/*
 * Builds AWT images from strings that carry encoded image bytes, using a default Toolkit fetched
 * on first use. loadImage turns the string into a byte array and asks the Toolkit for an image.
 * loadImages loads one image and cuts it into equal-width frames with CropImageFilter.
 */
package unnamed;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

public class ImageLoader {


    public static Toolkit toolkit = null;

    private final static Image createFromProducer(ImageProducer src) { return getToolkit().createImage(src); }
    private final static Image createFromBytes(byte[] arr) { return getToolkit().createImage(arr); }
    private final static Toolkit getToolkit() { if (toolkit == null) toolkit = Toolkit.getDefaultToolkit(); return toolkit; }
    /**
     * prepareImage starts loading. When eager, the loop polls every 5 ms until getWidth stops
     * returning -1, which means the width is known.
     */
    private final static void waitForImage(Image image, boolean eager) {
        getToolkit().prepareImage(image, -1, -1, null);
        if(eager)
            while(image.getWidth(null) == -1)
                try { Thread.sleep(5); } catch(Exception e) {}
    }

    /**
     * The last two chars must be bitwise complements (XOR 0xFFFF), and the last one gives the byte
     * count; otherwise null is returned. Each other char below 127 gives one byte, and any other
     * char gives its high byte then its low byte, the low one dropped once the count is reached.
     * With count 3, 'A' followed by 0x1234 gives 65, 0x12, 0x34.
     */
    public static Image loadImage(String encodedData, boolean eager) {
        int byteCount = encodedData.length();
        Image image = null;
        if(byteCount > 2) {
            char lastChar = encodedData.charAt(byteCount - 1);
            char secondLastChar = encodedData.charAt(byteCount - 2);
            if((lastChar ^ secondLastChar) == 65535) {
                byte[] bytes = new byte[lastChar];
                int j = 0;
                for(int i = 0; i < byteCount - 2; i++) {
                    char c = encodedData.charAt(i);
                    if(c < '\177') {
                        bytes[j++] = (byte)c;
                    } else {
                        bytes[j++] = (byte)(c >> 8 & 0xff);
                        if(j < lastChar)
                            bytes[j++] = (byte)(c & 0xff);
                    }
                }
                image = createFromBytes(bytes);
                if(eager)
                    waitForImage(image, true);
            }
        }
        return image;
    }

    /**
     * The strip is always loaded eagerly so its width is known. count = width / offset, so a
     * 100-pixel strip with offset 32 gives frames at x 0, 32 and 64, and the last 4 pixels are
     * unused. When eager, all frames are started first and then waited on together.
     */
    public static Image[] loadImages(String encodedData, boolean eager, int offset) {
        Image[] images = null;
        Image image = loadImage(encodedData, true);
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        int count = imageWidth / offset;
        if(count > 0) {
            images = new Image[count];
            for(int i = 0; i < count; i++) {
                CropImageFilter filter = new CropImageFilter(i * offset, 0, offset, imageHeight);
                images[i] = createFromProducer(new FilteredImageSource(image.getSource(), filter));
                if(eager)
                    waitForImage(images[i], false);
            }
            if(eager) {
                for(int i = 0; i < count; i++)
                    while(images[i].getWidth(null) == -1)
                        try { Thread.sleep(5); } catch(Exception e) {}
            }
        }
        return images;
    }
}

/*
 * Draws an image taken from the theme node's binding, scaled to the widget's size over the theme's
 * background colour. loadImage looks up the image source until one is found, and refreshImage
 * fetches a new image only when the source reports a change. paint fills the area with the
 * background and then draws the image, using quality rendering when Graphics2D is present.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;

public final class ImageWidget extends Widget {
    private final ObjectElement theme;
    private Color background;
    private int width2;
    private int height2;
    private ImageSource imageSource;
    private Image image;

    public ImageWidget(ObjectElement objectElement)
    {
        // Passing true marks the widget interactive, so Widget.paintWith calls paint.
        super(true);
        theme = objectElement;
        updateBackground(true);
    }

    public boolean loadImage()
    {
        boolean loaded = false;
        // Runs only until a source is found; a binding that is not an ImageSource leaves it null,
        // so the next call tries again.
        if(imageSource == null)
        {
            theme.setBound(false);
            try
            {
                imageSource = (ImageSource)((NodeBase)theme).binding;
            }
            catch(ClassCastException exception) { }
            if(imageSource != null)
            {
                image = imageSource.getImage();
                loaded = true;
            }
        }
        return loaded;
    }

    public boolean refreshImage()
    {
        boolean newImage = false;
        if(imageSource != null)
        {
            newImage = imageSource.refresh();
            if(newImage)
                image = imageSource.getImage();
        }
        return newImage;
    }

    public void paint(Graphics graphics)
    {
        if(!Widget.hasGraphics2D)
        {
            graphics.setColor(background);
            graphics.fillRect(0, 0, width2, height2);
            if(image != null)
                graphics.drawImage(image, 0, 0, width2, height2, null);
        } else
        {
            Graphics2D g2d = (Graphics2D)graphics;
            // The old hint is saved and restored so later painting with the same Graphics keeps
            // its setting.
            Object oldRendering = g2d.getRenderingHint(RenderingHints.KEY_RENDERING);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2d.setColor(background);
            g2d.fillRect(0, 0, width2, height2);
            if(image != null)
                g2d.drawImage(image, 0, 0, width2, height2, null);
            g2d.setRenderingHint(RenderingHints.KEY_RENDERING, oldRendering);
        }
    }

    public void updateBackground(boolean image)
    {
        // The background is reread on each call; loadImage then does nothing once a source is
        // held.
        background = theme.backColorProperty.toColor();
        loadImage();
    }

    /**
     * Both sizes are 0 until this is called, so paint covers no area.
     */
    public void setSize(int width, int height)
    {
        width2 = width;
        height2 = height;
    }
}

/*
 * Runtime SFImage field holding a Bitmap. setValue ignores null, so the field keeps its previous
 * image, and isValid requires an image. writeValue prints the width, the height and the colour
 * type, then each pixel in upper-case hexadecimal, so a pixel of 255 prints as 0xFF.
 */
package unnamed;

import java.io.PrintStream;

/**
 * Runtime image field (SFImage): width, height, components, then one value per pixel.
 */
public final class ImageField extends Field {
    public Bitmap value;

    public ImageField(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public boolean isValid() {
        return super.isValid() && value != null;
    }

    public void setValue(FieldCodec value) {
        if (value != null)
            this.value = (Bitmap)value;
    }

    public void copyFrom(Endpoint field) {
        // Shares the other field's Bitmap object rather than copying it.
        value = ((ImageField)field).value;
    }

    public void writeValue(int indent, PrintStream out) {
        out.print(value.width + " " + value.height + " " + value.getColorType());
        int[] pixels = value.getPixels();
        for (int i = 0; i < pixels.length; i++)
            out.print(" 0x" + Integer.toHexString(pixels[i]).toUpperCase());
    }
}

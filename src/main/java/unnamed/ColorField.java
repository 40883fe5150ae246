/*
 * Stores an RGB colour as three floats kept between 0 and 1, along with the colour the field
 * started with, so that a colour left at its starting value is not written. Every path that sets
 * the colour clamps it: the constructors, setValue, setRgb and copyFrom. The matching methods
 * clamp the incoming colour through the static rgbOf helpers before an exact comparison.
 * writeValue prints the three components separated by spaces.
 */
package unnamed;

import java.awt.Color;
import java.io.PrintStream;

public final class ColorField extends Field implements ColorValue {
    private final float rgb[];
    /**
     * With the first constructor this stays 0 0 0, so black then counts as the starting colour.
     */
    private final float initial[] = new float[3];

    public ColorField(NodeBase node, int nodePosition, int inputPosition, int outputPosition, String name)
    {
        super(node, nodePosition, inputPosition, outputPosition, name);
        rgb = new float[3];
    }

    public ColorField(NodeBase node, int nodePosition, int inputPosition, int outputPosition, String name, float r, float g, float b)
    {
        super(node, nodePosition, inputPosition, outputPosition, name);
        rgb = new float[3];
        rgb[0] = r;
        rgb[1] = g;
        rgb[2] = b;
        clamp(rgb);
        // Copied after clamping; for example (1.5, 0.2, -1) is stored and remembered as (1, 0.2,
        // 0).
        System.arraycopy(rgb, 0, initial, 0, 3);
    }

    public ColorField(NodeBase node, int nodePosition, int inputPosition, int outputPosition, String name, float rgb[])
    {
        super(node, nodePosition, inputPosition, outputPosition, name);
        this.rgb = new float[3];
        setRgb(rgb);
        System.arraycopy(this.rgb, 0, initial, 0, 3);
    }

    /**
     * A colour equal to the one the field was made with is not written.
     */
    public boolean isValid()
    {
        return super.isValid() && !java.util.Arrays.equals(rgb, initial);
    }

    private static final void clamp(float rgb[])
    {
        for(int i = 0; i < 3; i++)
            if(rgb[i] > 1.0F)
                rgb[i] = 1.0F;
            else
            if(rgb[i] < 0.0F)
                rgb[i] = 0.0F;
    }

    public void setValue(FieldCodec value)
    {
        // A null value leaves the current colour unchanged.
        if(value != null)
        {
            RgbValue newValue = (RgbValue)value;
            rgb[0] = newValue.red;
            rgb[1] = newValue.green;
            rgb[2] = newValue.blue;
            clamp(rgb);
        }
    }

    public Color toColor()
    {
        return new Color(rgb[0], rgb[1], rgb[2]);
    }

    public float[] getRgb()
    {
        // Returns the internal array itself, so changes made through it alter this field without
        // clamping.
        return rgb;
    }

    /**
     * Exact float equality after clamping the incoming value, so a red of 2.0 matches a stored
     * 1.0.
     */
    public boolean matchesValue(FieldCodec value)
    {
        float inRgb[] = rgbOf(value);
        return rgb[0] == inRgb[0] && rgb[1] == inRgb[1] && rgb[2] == inRgb[2];
    }

    public boolean matches(Endpoint field)
    {
        float inRgb[] = rgbOf(field);
        return rgb[0] == inRgb[0] && rgb[1] == inRgb[1] && rgb[2] == inRgb[2];
    }

    public void setRgb(float newRgb[])
    {
        rgb[0] = newRgb[0];
        rgb[1] = newRgb[1];
        rgb[2] = newRgb[2];
        clamp(rgb);
    }

    public void copyFrom(Endpoint field)
    {
        setRgb(((ColorValue)field).getRgb());
    }

    public void writeValue(int tabIndent, PrintStream printStream)
    {
        printStream.print(rgb[0]);
        printStream.print(' ');
        printStream.print(rgb[1]);
        printStream.print(' ');
        printStream.print(rgb[2]);
    }

    public static float[] rgbOf(FieldCodec value)
    {
        RgbValue newValue = (RgbValue)value;
        float rgb[] = new float[3];
        rgb[0] = newValue.red;
        rgb[1] = newValue.green;
        rgb[2] = newValue.blue;
        clamp(rgb);
        return rgb;
    }

    /**
     * Copies before clamping so the source field's own array is not changed.
     */
    public static float[] rgbOf(Endpoint field)
    {
        float inRgb[] = ((ColorValue)field).getRgb();
        float outRgb[] = new float[3];
        outRgb[0] = inRgb[0];
        outRgb[1] = inRgb[1];
        outRgb[2] = inRgb[2];
        clamp(outRgb);
        return outRgb;
    }
}

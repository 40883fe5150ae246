/*
 * Keeps a two-float vector next to the default it was built with, and counts as worth writing only
 * when the two differ.
 */
package unnamed;

import java.io.PrintStream;

/**
 * Runtime 2D vector field (SFVec2f); it is also one entry of a Vector2Field.
 */
public final class VectorProperty extends Field implements VectorValue {
    private final float[] values = new float[2];
    /**
     * Under the five-argument constructor this stays 0, 0, since Java zero-fills new arrays.
     */
    private final float[] initial = new float[2];

    public VectorProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public VectorProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name, float x, float y) {
        super(node, position, inputIndex, outputIndex, name);
        values[0] = initial[0] = x;
        values[1] = initial[1] = y;
    }

    /**
     * Both getters return the live array, so writing into it changes the field.
     */
    public float[] getValues() { return values; }

    public float[] getValue() { return values; }

    public void setValues(float[] v) {
        values[0] = v[0];
        values[1] = v[1];
    }

    public boolean isValid() {
        // Default 1, 1 with value 1, 2 differs in y, so this returns true; value 1, 1 gives false.
        return super.isValid() && (values[0] != initial[0] || values[1] != initial[1]);
    }

    public void setValue(FieldCodec value) {
        // A null value leaves the current vector as it was.
        if (value != null) {
            values[0] = ((Vector2F)value).x;
            values[1] = ((Vector2F)value).y;
        }
    }

    public void copyFrom(Endpoint field) {
        // Copies the source's two numbers into this field's own array instead of sharing it.
        setValues(((VectorProperty)field).values);
    }

    public void writeValue(int indent, PrintStream out) {
        out.print(values[0]);
        out.print(' ');
        out.print(values[1]);
    }
}

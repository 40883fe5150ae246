/*
 * A float field whose value also serves as a key's time; it is valid only when the base field is
 * valid and its value differs from the one it was created with (0 by default).
 */
package unnamed;

import java.io.PrintStream;

/**
 * Runtime float field (SFFloat); it is also one entry of a KeyField.
 */
public final class ScalarProperty extends Field implements Key {
    public float value;
    private final float initial;

    public ScalarProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        this(node, position, inputIndex, outputIndex, name, 0f);
    }

    public ScalarProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name, float value) {
        super(node, position, inputIndex, outputIndex, name);
        this.value = value;
        initial = value;
    }

    public float getValue() { return value; }

    public float getTime() { return value; }

    public boolean isValid() {
        return super.isValid() && value != initial;
    }

    public void setValue(FieldCodec value) {
        // A null codec leaves the value unchanged; any other codec must be a FloatField.
        if (value != null)
            this.value = ((FloatField)value).value;
    }

    public void copyFrom(Endpoint field) {
        value = ((ScalarProperty)field).value;
    }

    public void writeValue(int indent, PrintStream out) {
        out.print(value);
    }
}

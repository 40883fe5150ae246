/*
 * Holds an integer field of a runtime node. Codec values are IntField instances whose value is
 * copied in or compared, and the value given at construction is remembered to decide isValid().
 */
package unnamed;

import java.io.PrintStream;

/**
 * Runtime integer field (SFInt32).
 */
public final class IntProperty extends Field {
    public int value;
    private final int initial;

    public IntProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        this(node, position, inputIndex, outputIndex, name, 0);
    }

    public IntProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name, int value) {
        super(node, position, inputIndex, outputIndex, name);
        this.value = value;
        initial = value;
    }

    public int getValue() { return value; }

    public boolean matches(Endpoint field) {
        return value == ((IntProperty)field).value;
    }

    public boolean matchesValue(FieldCodec value) {
        return this.value == ((IntField)value).value;
    }

    public boolean isValid() {
        // A field still holding its construction value does not count as valid; for example, a
        // property built with 0 and never changed.
        return super.isValid() && value != initial;
    }

    public void setValue(FieldCodec value) {
        // A null codec value leaves the current value unchanged.
        if (value != null)
            this.value = ((IntField)value).value;
    }

    public void copyFrom(Endpoint field) {
        value = ((IntProperty)field).value;
    }

    public void writeValue(int indent, PrintStream out) {
        out.print(value);
    }
}

/*
 * Holds a double time with a remembered initial value. setValue takes it from a parsed
 * DoubleValue, copyFrom takes it from another TimeProperty, and writeValue prints it.
 */
package unnamed;

import java.io.PrintStream;

/**
 * Runtime time field (SFTime), in seconds.
 */
public final class TimeProperty extends Field {
    public double value;
    /**
     * The constructor value, kept so isValid can tell whether the field has changed.
     */
    private final double initial;

    public TimeProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        this(node, position, inputIndex, outputIndex, name, 0);
    }

    public TimeProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name, double value) {
        super(node, position, inputIndex, outputIndex, name);
        this.value = value;
        initial = value;
    }

    public boolean isValid() {
        // A field still at its initial value counts as not valid, e.g. a startTime left at 0.
        return super.isValid() && value != initial;
    }

    /**
     * A null value leaves the field unchanged, and any codec other than DoubleValue throws
     * ClassCastException.
     */
    public void setValue(FieldCodec value) {
        if (value != null)
            this.value = ((DoubleValue)value).value;
    }

    public void copyFrom(Endpoint field) {
        value = ((TimeProperty)field).value;
    }

    public void writeValue(int indent, PrintStream out) {
        out.print(value);
    }
}

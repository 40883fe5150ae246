package unnamed;

import java.io.PrintStream;

/**
 * Runtime string field (SFString); it is also one entry of an ObjectProperty.
 */
public final class StringProperty extends Field {
    public String value;
    private final String initial;

    public StringProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        this(node, position, inputIndex, outputIndex, name, "");
    }

    public StringProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name, String value) {
        super(node, position, inputIndex, outputIndex, name);
        this.value = value;
        initial = value;
    }

    public String getValue() { return value; }

    public boolean isValid() {
        return super.isValid() && !value.equals(initial);
    }

    public void setValue(FieldCodec value) {
        if (value != null)
            this.value = ((SFString)value).getValue();
    }

    public void copyFrom(Endpoint field) {
        value = ((StringProperty)field).value;
    }

    public void writeValue(int indent, PrintStream out) {
        out.print('"' + value + '"');
    }

    /**
     * The XML form: the text with &amp;, &lt; and &quot; escaped.
     */
    public void writeIndented(int indent, PrintStream out) {
        out.print(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"));
    }
}

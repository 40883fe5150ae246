package unnamed;

import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Runtime string field (SFString); it is also one entry of an ObjectProperty.
 */
public final class StringProperty extends Field {
    public String value;
    private final String initial;
    /** Set when the value came as a command buffer (Conditional's buffer): one char per byte. */
    private boolean isBuffer;

    public StringProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        this(node, position, inputIndex, outputIndex, name, "");
    }

    public StringProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name, String value) {
        super(node, position, inputIndex, outputIndex, name);
        this.value = value;
        // initial is kept so isValid can tell whether the value has changed.
        initial = value;
    }

    public String getValue() { return value; }

    public boolean isValid() {
        // Also false while the value equals the one given at construction.
        return super.isValid() && !value.equals(initial);
    }

    public void setValue(FieldCodec value) {
        if (value instanceof ByteField) {
            isBuffer = true;
            // ISO-8859-1 maps each byte to one char of 0 to 255, so getBytes with the same charset
            // gives the exact bytes back.
            this.value = new String(((ByteField)value).value, StandardCharsets.ISO_8859_1);
        } else if (value != null)
            this.value = ((SFString)value).getValue();
    }

    public void copyFrom(Endpoint field) {
        value = ((StringProperty)field).value;
    }

    public boolean isLeaf() {
        return isBuffer;
    }

    public void writeValue(int indent, PrintStream out) {
        if (isBuffer)
            node.dumpBytesAlt(indent, out, value.getBytes(StandardCharsets.ISO_8859_1));
        else
            out.print('"' + value + '"');
    }

    /**
     * The XML form: the text with &amp;, &lt; and &quot; escaped.
     */
    public void writeIndented(int indent, PrintStream out) {
        if (isBuffer)
            node.dumpBytes(indent, out, value.getBytes(StandardCharsets.ISO_8859_1));
        else
            out.print(value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"));
    }
}

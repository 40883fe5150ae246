/*
 * Holds a list of strings as StringProperty items. ValueListField uses matches to compare an item
 * with an SFString value and createItem to wrap a value in a new item, and writeIndented prints
 * the whole list in XML form.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Enumeration;

/**
 * Runtime list of strings (MFString).
 */
public final class ObjectProperty extends ValueListField {
    public ObjectProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public ObjectProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name, FieldCodec initial) {
        super(node, position, inputIndex, outputIndex, name, initial);
    }

    /**
     * Compares the item's stored string with the SFString's value using equals, so case matters.
     */
    protected boolean matches(Field item, FieldCodec value) {
        return ((StringProperty)item).value.equals(((SFString)value).getValue());
    }

    public Field createItem(FieldCodec value) {
        // The item is built with no node, -1 indexes and no name; only its value is set.
        StringProperty item = new StringProperty(null, -1, -1, -1, null);
        item.setValue(value);
        return item;
    }

    /**
     * The XML form quotes each string: "a" "b".
     */
    public void writeIndented(int indent, PrintStream out) {
        for (Enumeration e = items.elements(); e.hasMoreElements();) {
            out.print("&quot;");
            ((Field)e.nextElement()).writeIndented(indent, out);
            // Each string opens and closes with &quot;, and a space follows every item but the
            // last, so items a and b print as &quot;a&quot; &quot;b&quot;.
            out.print(e.hasMoreElements() ? "&quot; " : "&quot;");
        }
    }
}

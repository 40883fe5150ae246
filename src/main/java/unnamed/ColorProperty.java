/*
 * Keeps a node's list of colour values; createItem wraps each new value in a ColorField attached
 * to no node, and getValues copies the current items into a new ColorValue array.
 */
package unnamed;

/**
 * Runtime list of colours (MFColor).
 */
public final class ColorProperty extends ValueListField {
    public ColorProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public Field createItem(FieldCodec value) {
        ColorField item = new ColorField(null, -1, -1, -1, null);
        item.setValue(value);
        return item;
    }

    public ColorValue[] getValues() {
        ColorValue[] values = new ColorValue[items.size()];
        items.copyInto(values);
        return values;
    }
}

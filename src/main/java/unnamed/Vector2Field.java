/*
 * Stores a list of two-float vectors as VectorProperty items, filled from a coded list, from float
 * arrays or by copying another field.
 */
package unnamed;

/**
 * Runtime list of 2D vectors (MFVec2f).
 */
public final class Vector2Field extends ValueListField {
    public Vector2Field(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public Field createItem(FieldCodec value) {
        // Items have no node, position, indexes or name, so they are not ports of any node.
        VectorProperty item = new VectorProperty(null, -1, -1, -1, null);
        item.setValue(value);
        return item;
    }

    public VectorValue[] getValues() {
        VectorValue[] values = new VectorValue[items.size()];
        // copyInto needs every item to be a VectorValue; the items made here are VectorProperty
        // objects, which are.
        items.copyInto(values);
        return values;
    }

    public void setValues(float[][] values) {
        items.removeAllElements();
        for (int i = 0; i < values.length; i++) {
            VectorProperty item = new VectorProperty(null, -1, -1, -1, null);
            // Only the first two entries of each inner array are read.
            item.setValues(values[i]);
            items.addElement(item);
        }
    }
}

/*
 * Stores a float list as detached ScalarProperty items, one per codec value, and hands them out as
 * Key entries.
 */
package unnamed;

/**
 * Runtime list of floats (MFFloat).
 */
public final class KeyField extends ValueListField {
    public KeyField(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public Field createItem(FieldCodec value) {
        ScalarProperty item = new ScalarProperty(null, -1, -1, -1, null);
        item.setValue(value);
        return item;
    }

    public Key[] getKeys() {
        Key[] keys = new Key[items.size()];
        // copyInto throws ArrayStoreException if any item is not a Key.
        items.copyInto(keys);
        return keys;
    }
}

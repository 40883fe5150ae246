/*
 * List field of integer items. createItem wraps each value in a detached IntProperty, and matches
 * compares a stored item with a value through that item's matchesValue. This lets ValueListField
 * build and search the list without knowing the item type.
 */
package unnamed;

/**
 * Runtime list of integers (MFInt32).
 */
public final class GroupProperty extends ValueListField {
    public GroupProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public GroupProperty(NodeBase node, int position, int inputIndex, int outputIndex, String name, FieldCodec initial) {
        super(node, position, inputIndex, outputIndex, name, initial);
    }

    protected boolean matches(Field item, FieldCodec value) {
        return ((IntProperty)item).matchesValue(value);
    }

    public Field createItem(FieldCodec value) {
        // The item has no node, slot, indices or name; it exists only as an element of this list.
        IntProperty item = new IntProperty(null, -1, -1, -1, null);
        item.setValue(value);
        return item;
    }
}

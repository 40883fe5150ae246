package unnamed;

import java.util.Vector;

/**
 * A runtime list field (MF type) whose items are unattached fields made by createItem.
 */
public abstract class ValueListField extends ListField {
    protected final Vector items = new Vector();
    /** The node type's default list (its bitstream node's), or null for none. */
    private FieldList initial;

    public ValueListField(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public ValueListField(NodeBase node, int position, int inputIndex, int outputIndex, String name, FieldCodec initial) {
        this(node, position, inputIndex, outputIndex, name);
        // initial must be a FieldList. Any other codec type throws ClassCastException.
        this.initial = (FieldList)initial;
    }

    /** Whether the item holds the coded value; only lists with a default need this. */
    protected boolean matches(Field item, FieldCodec value) {
        // With this default, a list is never judged equal to its default, so isValid reports it as
        // written.
        return false;
    }

    public Vector getItems() { return items; }

    /** An empty list, or one equal to the default, is not written. */
    public boolean isValid() {
        if (!super.isValid() || items.size() == 0)
            return false;
        // A list with no default, or of a different length than the default, is always written.
        if (initial == null || initial.size() != items.size())
            return true;
        for (int i = 0; i < items.size(); i++)
            if (!matches((Field)items.elementAt(i), initial.get(i)))
                return true;
        return false;
    }

    public void setValue(FieldCodec value) {
        // The list is replaced, and a null value leaves it empty.
        items.removeAllElements();
        if (value == null)
            return;
        FieldList list = (FieldList)value;
        for (int i = 0; i < list.size(); i++)
            items.addElement(createItem(list.get(i)));
    }

    public void copyFrom(Endpoint field) {
        items.removeAllElements();
        // The source's item fields are shared, not copied, so a later change to an item shows in
        // both lists.
        Vector from = ((ValueListField)field).items;
        for (int i = 0; i < from.size(); i++)
            items.addElement(from.elementAt(i));
    }
}

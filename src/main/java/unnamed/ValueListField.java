package unnamed;

import java.util.Vector;

/**
 * A runtime list field (MF type) whose items are unattached fields made by createItem.
 */
public abstract class ValueListField extends ListField {
    protected final Vector items = new Vector();

    public ValueListField(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public Vector getItems() { return items; }

    public boolean isValid() {
        return super.isValid() && items.size() > 0;
    }

    public void setValue(FieldCodec value) {
        items.removeAllElements();
        if (value == null)
            return;
        FieldList list = (FieldList)value;
        for (int i = 0; i < list.size(); i++)
            items.addElement(createItem(list.get(i)));
    }

    public void copyFrom(Endpoint field) {
        items.removeAllElements();
        Vector from = ((ValueListField)field).items;
        for (int i = 0; i < from.size(); i++)
            items.addElement(from.elementAt(i));
    }
}

/*
 * Keeps a list of reference fields built from an incoming list of id entries, and writes that list
 * only when it is non-empty and differs from the node type's default list. setValue rebuilds the
 * whole list, turning each IdField entry into a ReferenceField that belongs to no node. The
 * inherited ListField operations edit the same Vector that getItems returns.
 */
package unnamed;

import java.util.Vector;

public final class ArrayField extends ListField {
    /**
     * Holds ReferenceField elements; getItems returns this Vector itself, so ListField edits
     * change it in place.
     */
    private final Vector items;
    /** The node type's default list (its bitstream node's), or null for none. */
    private FieldList initial;

    public ArrayField(NodeBase node, int nodePosition, int inputPosition, int outputPosition, String name)
    {
        super(node, nodePosition, inputPosition, outputPosition, name);
        items = new Vector();
    }

    public ArrayField(NodeBase node, int nodePosition, int inputPosition, int outputPosition, String name, FieldCodec initial)
    {
        this(node, nodePosition, inputPosition, outputPosition, name);
        this.initial = (FieldList)initial;
    }

    public Field createItem(FieldCodec value)
    {
        return null;
    }

    public void setValue(FieldCodec value)
    {
        FieldList newValue = (FieldList)value;
        // The list is cleared before the null check, so a null value leaves it empty rather than
        // unchanged.
        items.removeAllElements();
        if(newValue == null)
            return;
        int count = newValue.size();
        for(int i = 0; i < count; i++)
        {
            IdField entry = (IdField)newValue.get(i);
            Reference ref = new Reference(entry.isNamed, entry.id, entry.getName());
            // With a null node the field is not registered anywhere, and both indexes at -1 keep
            // it balanced.
            ReferenceField field = new ReferenceField(null, -1, -1, -1, null, ref);
            items.addElement(field);
        }

    }

    /**
     * An empty list, or one equal to the default, is not written.
     */
    public boolean isValid()
    {
        return super.isValid() && items.size() > 0 && !isInitial();
    }

    private boolean isInitial()
    {
        if(initial == null || initial.size() != items.size())
            return false;
        for(int i = 0; i < items.size(); i++)
        {
            Reference ref = ((ReferenceField)items.elementAt(i)).value;
            IdField entry = (IdField)initial.get(i);
            // Named entries compare by id, unnamed ones by name; for example a default of one
            // named entry with id 5 and items of one named id 5 make this true, so isValid returns
            // false.
            if(ref.isNamed != entry.isNamed || (ref.isNamed ? ref.id != entry.id : !ref.name.equals(entry.getName())))
                return false;
        }
        return true;
    }

    public Vector getItems()
    {
        return items;
    }

    public void copyFrom(Endpoint field)
    {
    }
}

package unnamed;

import java.util.Vector;

/**
 * The attributes of an element, in document order, each a NodeField with name and value.
 */
public class NodeAttributes {
    /**
     * Holds NodeField items only, in the order they were added.
     */
    private final Vector fields = new Vector();

    public int getFieldCount() {
        return fields.size();
    }

    public NodeField getField(int index) {
        return (NodeField) fields.get(index);
    }

    /** Returns the attribute of that name, or null. */
    public NodeField getField(String name) {
        for (int i = 0; i < fields.size(); i++) {
            if (getField(i).getName().equals(name)) {
                return getField(i);
            }
        }
        return null;
    }

    void addField(NodeField field) {
        fields.add(field);
    }

    /**
     * Only the first field with that name is removed.
     */
    public void removeField(String name) {
        fields.remove(getField(name));
    }
}

package unnamed;

/**
 * One url: an object descriptor id (isNamed) or a name.
 */
public class Reference {
    public final boolean isNamed;
    public final int id;
    public final String name;
    public final boolean resolved;

    public Reference(boolean isNamed, int id, String name) {
        this.isNamed = isNamed;
        this.id = id;
        this.name = name;
        // Only an object descriptor id can be looked up.
        resolved = isNamed;
    }

    public Reference(Reference reference) {
        // The copy takes resolved from isNamed again, not from the original.
        this(reference.isNamed, reference.id, reference.name);
    }
}

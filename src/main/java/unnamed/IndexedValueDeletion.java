package unnamed;

/**
 * Deletion of one value from a list field.
 */
public class IndexedValueDeletion extends FieldCommand {

    public IndexedValueDeletion() {
        // Code 1 and a false fourth flag, against code 0 and true for insertion.
        super(1, 2, true, false, "Delete");
    }
}

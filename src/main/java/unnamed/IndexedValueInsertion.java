package unnamed;

/**
 * Insertion of one value into a list field.
 */
public class IndexedValueInsertion extends FieldCommand {

    public IndexedValueInsertion() {
        // Code 0, and the fourth flag is true, as it is for replacement.
        super(0, 2, true, true, "Insert");
    }
}

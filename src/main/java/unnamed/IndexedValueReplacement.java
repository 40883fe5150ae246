package unnamed;

/**
 * Replacement of one value of a list field.
 */
public class IndexedValueReplacement extends FieldCommand {

    public IndexedValueReplacement() {
        // Code 2, with the same 2 and flags as insertion.
        super(2, 2, true, true, "Replace");
    }
}

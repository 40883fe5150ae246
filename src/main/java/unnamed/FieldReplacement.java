package unnamed;

/**
 * Replacement of a whole field's value.
 */
public class FieldReplacement extends FieldCommand {

    public FieldReplacement() {
        // Command type 2, flag 1. It is not indexed and always carries a value.
        super(2, 1, false, true, "Replace");
    }
}

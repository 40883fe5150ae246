package unnamed;

/**
 * The link that holds the scene an Inline node loads.
 */
public final class InlineField extends ChildLink {

    /**
     * Adds nothing to ChildLink, so only the type tells this link apart.
     */
    public InlineField(NodeBase owner, int field, int input, int depth, String fieldName) {
        super(owner, field, input, depth, fieldName);
    }
}

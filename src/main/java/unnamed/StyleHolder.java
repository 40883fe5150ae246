package unnamed;

/**
 * Carries out the action of an Anchor's url.
 */
public interface StyleHolder {
    /**
     * Called with the Anchor's url field to carry out its action.
     */
    public void apply(ReferenceField url);
}

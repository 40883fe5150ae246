package unnamed;

/**
 * One vector of a vector list.
 */
public interface VectorValue {
    /**
     * The x and y of one entry, in that order.
     */
    public float[] getValues();
}

package unnamed;

/**
 * One entry of a float list.
 */
public interface Key {
    /**
     * The float this entry holds; KeyField returns its items as keys.
     */
    public float getTime();
}

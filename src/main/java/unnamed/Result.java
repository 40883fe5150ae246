package unnamed;

/**
 * An item a Provider gives for a node.
 */
public interface Result {
}

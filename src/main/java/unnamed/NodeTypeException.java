package unnamed;

/**
 * A node has no known type.
 */
public class NodeTypeException extends Exception {
}

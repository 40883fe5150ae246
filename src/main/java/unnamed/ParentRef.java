package unnamed;

/**
 * Hands a link to the node that holds it when a tree is rebuilt.
 */
public class ParentRef {
}

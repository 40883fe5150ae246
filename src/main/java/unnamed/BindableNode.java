package unnamed;

/**
 * A node that can be bound, as a background is.
 */
public interface BindableNode {
}

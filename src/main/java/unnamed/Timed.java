package unnamed;

/**
 * A node driven by the scene clock and the pointer.
 */
public interface Timed {
}

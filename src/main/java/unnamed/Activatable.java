package unnamed;

/**
 * A node that reacts to events when the scene runs.
 */
public interface Activatable {
}

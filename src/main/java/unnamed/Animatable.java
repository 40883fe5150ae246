package unnamed;

/**
 * A node that may stand in a 2D children list.
 */
public interface Animatable {
}

package unnamed;

/**
 * A node whose urls name the media it shows.
 */
public interface ChildContainer {
}

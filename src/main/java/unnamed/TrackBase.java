package unnamed;

/**
 * Base of the interpolator and sensor nodes.
 */
public abstract class TrackBase extends NodeBase {
}

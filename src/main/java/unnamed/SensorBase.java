package unnamed;

/**
 * Base of the pointer sensor nodes.
 */
public abstract class SensorBase extends TrackBase {
}

package unnamed;

/**
 * A stream of access units that a scene hands out by stream id.
 */
public abstract class Packet {
}

package unnamed;

/**
 * A stream held in memory: its access units with their lengths and times.
 */
public class MediaStream extends Packet {
    public int count;
    /**
     * Units, lengths and times run in parallel, so index k describes one access unit.
     */
    public byte[][] units;
    public int[] lengths;
    public long[] times;
    /**
     * One sync flag for the whole stream, not one per unit.
     */
    public boolean isSync;
    /** Set when the scene's source did not take the stream. */
    public boolean unhandled;

    public MediaStream(int count, byte[][] units, int[] lengths, long[] times, boolean isSync) {
        this.count = count;
        this.units = units;
        this.lengths = lengths;
        this.times = times;
        this.isSync = isSync;
    }
}

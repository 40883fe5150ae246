package unnamed;

/**
 * A bit stream standing at a video object layer start code.
 */
public class StreamReaderWrapper {
    public final BitStream in;

    public StreamReaderWrapper(BitStream in) {
        // Keeps the caller's stream itself, so reading through it moves that stream too.
        this.in = in;
    }
}

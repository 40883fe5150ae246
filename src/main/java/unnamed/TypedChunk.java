package unnamed;

/**
 * An object descriptor inside a ChunkRecord; written into an MP4 file it takes the MP4 object
 * descriptor tag.
 */
public class TypedChunk extends ChunkEntry {

    public TypedChunk(byte[] data, int start, int length, int type) {
        super(data, start, length, type);
    }

    public void resolve(Mpeg4FileOutput output) throws AtomException {
        // Only the mode changes here. The output is not read.
        mode = 17;
    }
}

package unnamed;

/**
 * A descriptor inside a ChunkRecord, kept as its body bytes. Written into an MP4 file, an
 * elementary stream descriptor becomes a reference to its track (ES_ID_Inc).
 */
public class ChunkEntry extends BufferCursor {
    protected byte[] body;

    public ChunkEntry(byte[] data, int start, int length, int type) {
        super(data, start, length, type);
    }

    public void readHeader() {
        // The whole body, from position to limit, is kept unparsed.
        body = readBytes(limit - position);
    }

    public void writeBody() {
        writeBytes(body, body.length);
    }

    public int size() {
        return body.length;
    }

    public int write(byte[] out, int pos) {
        return copyTo(out, pos);
    }

    public int encodedSize() {
        return encodedLength();
    }

    public void resolve(Mpeg4FileOutput output) throws AtomException {
        // Only tag 3 changes; other descriptors are written as read.
        if (mode == 3) {
            // The body of an elementary stream descriptor starts with its 16-bit ES_ID, which is
            // taken as the track id.
            int trackId = (body[0] & 0xff) << 8 | body[1] & 0xff;
            mode = 14;
            // This is ES_ID_Inc's four-byte track id: ES_ID 0x0002 gives 0, 0, 0, 2.
            body = new byte[] {0, 0, (byte) (trackId >> 8), (byte) trackId};
        }
    }
}

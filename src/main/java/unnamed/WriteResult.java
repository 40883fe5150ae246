package unnamed;

import java.io.IOException;

/**
 * The samples of one track of an MP4 file, one chunk of data at a time, with the track's
 * stream descriptor.
 */
public class WriteResult implements FrameSource {
    public EntryExtension accessUnit;
    public int trackId;
    private final TrackInputStream input;
    private final Mp4Reader file;

    public WriteResult(Mp4Reader file, int trackId) throws IOException {
        this(file, trackId, new TrackInputStream(file, trackId));
    }

    protected WriteResult(Mp4Reader file, int trackId, TrackInputStream input) throws IOException {
        this.trackId = trackId;
        this.input = input;
        this.file = file;
        // The descriptor is read up front, so an IOException here fails construction.
        accessUnit = file.readSample(trackId);
    }

    /** The next sample, or null after the last. */
    public ChunkData nextChunk() throws IOException {
        Sample s = input.readSample();
        if (s == null)
            return null;
        // Each sample becomes one chunk, and the last argument is always 0.
        return new ChunkData(s.data, s.size, s.endTime, s.startTime, s.keyFrame, s.flags, 0L);
    }

    public long getTimescale() throws AtomException {
        return file.getMediaTimescale(trackId);
    }

    /** The size of the largest sample of the track. */
    public short getMaxPacketSize() throws AtomException {
        int max = 0;
        // Example: sample sizes 100, 300 and 200 give 300. The short cast keeps 16 bits, so a size
        // above 32767 comes out negative.
        for (int i = file.getSampleCountPerChunk(trackId) - 1; i >= 0; i--)
            max = Math.max(max, file.getChunkSize(trackId, i));
        return (short) max;
    }

    /** The number of samples of the track. */
    public int getCount() throws AtomException {
        return file.getSampleCountPerChunk(trackId);
    }

    /** The size of sample i. */
    public int getSize(int i) throws AtomException {
        return file.getChunkSize(trackId, i);
    }

    public void finish() throws IOException {
        input.close();
    }

    public TrackSettings getFrame() {
        // These getters delegate to the input stream, so they reflect how far nextChunk has read.
        return input.getFrame();
    }

    public int getSampleNumber() {
        return input.getSampleNumber();
    }

    public long getTimestamp() {
        return input.getTimestamp();
    }
}

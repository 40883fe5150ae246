package unnamed;

import java.io.IOException;

/**
 * Writes the samples of one track of an Mpeg4FileOutput, in decoding order.
 */
public class TrackWriter {
    public final int trackId;
    private final Mpeg4FileOutput file;

    public TrackWriter(Mpeg4FileOutput file, int trackId) {
        this.file = file;
        this.trackId = trackId;
    }

    /** A sample's endTime is its decoding time, its startTime its composition time, in seconds. */
    public void writeSample(Sample sample) throws IOException {
        // Decoding time is passed before composition time.
        file.updateSampleTiming(trackId, sample.endTime, sample.startTime);
        // The offset is composition minus decoding time in seconds: start 0.5, end 0.4 gives 0.1.
        file.addSample(trackId, sample.data, sample.size, sample.keyFrame, sample.startTime - sample.endTime);
    }

    /** Closes the track; time is when its last sample ends. */
    public void closeAt(double time) throws IOException {
        file.closeTrack(trackId, time);
    }
}

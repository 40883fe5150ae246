package unnamed;

import java.io.IOException;

/**
 * The samples of an object descriptor stream, regrouped by time as DecodedTrackStream reads them.
 */
public class SampleReaderLegacy extends WriteResult {

    public SampleReaderLegacy(Mp4Reader file, int trackId) throws IOException {
        // Reads through a DecodedTrackStream on the same file and track.
        super(file, trackId, new DecodedTrackStream(file, trackId));
    }
}

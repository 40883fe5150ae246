package unnamed;

import java.io.IOException;

/**
 * The samples of a hint track.
 */
public class MetaTrack extends WriteResult {

    public MetaTrack(Mp4Reader file, int trackId) throws IOException {
        // The given track's samples are read entirely by WriteResult.
        super(file, trackId);
    }
}

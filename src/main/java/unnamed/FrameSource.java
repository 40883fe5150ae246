package unnamed;

/**
 * The frame, sample number and timestamp a frame source reports.
 */
public interface FrameSource {
    TrackSettings getFrame();

    int getSampleNumber();

    long getTimestamp();
}

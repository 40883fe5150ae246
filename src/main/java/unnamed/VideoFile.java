package unnamed;

/** Represents a video file which is a type of multimedia file */
public abstract class VideoFile extends SingleFile {
	private static boolean debug = false;

	/**
	 * Not read by any shown code.
	 */
	private boolean wasDecoded = false;
}

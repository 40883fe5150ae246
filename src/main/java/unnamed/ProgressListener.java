package unnamed;

/**
 * Receives the messages of a MediaConverter run: level 0 information, 1 warning, 2 error and 100
 * when the run is finished.
 */
public interface ProgressListener {
	/**
	 * Level 100 marks the end of the run, not a worse error.
	 */
	public void onMessage(Object source, int level, String description);
}

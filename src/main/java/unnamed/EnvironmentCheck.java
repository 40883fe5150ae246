package unnamed;

/**
 * The evaluation licence check, and the metrics setting that the last XMT-O layout read.
 */
public class EnvironmentCheck {

	/** true when the last layout read uses pixel metrics */
	public static boolean pixelMetrics = false;

	/**
	 * @return true: the evaluation period of this copy has expired, so no conversion runs
	 */
	public static boolean checkFailed() {
		// Returns a constant; no clock, file or setting is read, so every caller sees the check as
		// failed.
		return true;
	}
}

package unnamed;

/**
 * Text forms of values for trace output.
 */
public class FormatUtil {

	/** "a x b" */
	public static String format(int a, int b) {
		// For example, 640 and 480 give "640 x 480".
		return a + " x " + b;
	}
}

package unnamed;

import java.util.Vector;

/**
 * Root of the command line options: each step parses its own switches and prints its own usage
 * and help; a step that has none keeps these defaults.
 */
public abstract class BaseOptions {

	public BaseOptions() {
	}

	public BaseOptions(BaseOptions other) {
	}

	/**
	 * Parses a size such as "100000", "64k" or "100M" (k = 1000, M = 1000000).
	 * 
	 * @return the size, or 0 when the text is not a size
	 */
	public static int parseSize(String text) {
		int factor = 1;
		String digits = text.trim();
		if (digits.endsWith("k") || digits.endsWith("K"))
			factor = 1000;
		else if (digits.endsWith("m") || digits.endsWith("M"))
			factor = 1000000;
		// The suffix is stripped only when it set a factor.
		if (factor != 1)
			digits = digits.substring(0, digits.length() - 1);
		try {
			// "64k" gives 64000. "3000M" overflows int and wraps without error; an empty text
			// gives 0.
			return Integer.parseInt(digits) * factor;
		} catch (NumberFormatException exc) {
			return 0;
		}
	}

	/**
	 * @return the indexes (Integers) of the arguments this step used
	 */
	public Vector parseArgs(String[] args) {
		return new Vector();
	}

	public Vector getUsageLines() {
		return new Vector();
	}

	public Vector getNoteLines() {
		return new Vector();
	}

	public void printSynopsis() {
	}

	public void printOptionHelp() {
	}
}

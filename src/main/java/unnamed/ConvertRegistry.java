package unnamed;

/**
 * Hands out the DEF names of one conversion run: each name is unique within the run.
 */
public class ConvertRegistry
{
	private static int counter = 0;

	/** Starts the numbering again for a new run. */
	public static void reset()
	{
		counter = 0;
	}

	/** A new name for a node of the given kind. */
	public static synchronized String generateName(int kind)
	{
		// Pre-increment makes the first name of a run end in _1, e.g. N5_1 for kind 5.
		return "N" + kind + "_" + (++counter);
	}
}

package unnamed;

/**
 * The start of the NorleVan converter: NorleVan <input> [options], or no arguments for the window.
 */
public class NorleVan {

	public static void main(String[] args) {
		// All argument handling, including the empty-argument window case, is in BatchRunner.
		new BatchRunner().run(args, true);
	}
}

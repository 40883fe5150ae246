package unnamed;

/**
 * Starts AVgen: its window, with a converter to run.
 */
public class AVgen {
	public static void main(String[] args) {
		// The window gets the converter alone; every other constructor argument is null or zero.
		new MainFrame2(new MediaConverter(), null, null, null, 0, null, null, null, null, null, null);
	}
}

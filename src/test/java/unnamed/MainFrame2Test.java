/*
 * Drives the MainFrame2 window against a fresh OptionsModel2 and checks two things: how pressing
 * Start answers bad source and output paths, and how progress messages switch the Start, Cancel
 * and start menu controls. Before each test, profile replaces the OptionsModel2 singleton by
 * reflection while user.dir points at a private temporary folder, and open builds the window under
 * the same swap, so anything either one reads or creates there lands in that folder. Start is
 * pressed on a separate thread, and startMessage polls for the dialog it opens to read its text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The AVgen window's rules; needs a display (run under Xvfb).
 */
public class MainFrame2Test {

	/**
	 * Expected texts are looked up by key in this bundle, so the assertions follow whatever
	 * wording the bundle holds.
	 */
	private ResourceBundle messages = ResourceBundle.getBundle("avgen.resources.AVgenMainFrameRes");
	private MediaConverter engine = new MediaConverter();
	private MainFrame2 frame;
	private File dir;
	/**
	 * The standard streams as they stood when the test object was built; close puts both back
	 * after every test.
	 */
	private PrintStream out = System.out;
	private PrintStream err = System.err;

	@Before
	public void profile() throws Exception {
		// Skips, rather than fails, when no display exists, since every test builds a Swing
		// window.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		dir = Files.createTempDirectory("avgen").toFile();
		String old = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.getPath());
		try {
			// The private no-argument constructor and the static field instance are reached by
			// reflection, so each test gets a brand-new options object built while user.dir names
			// the temporary folder.
			Constructor c = OptionsModel2.class.getDeclaredConstructor();
			c.setAccessible(true);
			Field instance = OptionsModel2.class.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, c.newInstance());
		} finally {
			// Restored in finally, so the rest of the process sees the real working folder even if
			// reflection throws.
			System.setProperty("user.dir", old);
		}
	}

	@After
	public void close() {
		if (frame != null)
			frame.dispose();
		System.setOut(out);
		System.setErr(err);
	}

	/**
	 * Uses the same user.dir swap as profile, so the window's construction sees the temporary
	 * folder too.
	 */
	private MainFrame2 open(String video, String audio, String output) {
		String old = System.getProperty("user.dir");
		System.setProperty("user.dir", dir.getPath());
		try {
			return new MainFrame2(engine, video, audio, output, 0, null, null, null, null, null, null);
		} finally {
			System.setProperty("user.dir", old);
		}
	}

	/** Presses Start and returns the message it shows. */
	private Object startMessage() throws Exception {
		// actionPerformed runs off the calling thread because the dialog it shows would block this
		// method until closed.
		Thread start = new Thread(() -> frame.actionPerformed(new ActionEvent(MainFrame2.getStartButton(frame), 0, "")));
		start.start();
		// Polls up to 100 times, 100 ms apart, so about ten seconds; returning null then fails the
		// caller's assertEquals.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					// The pane is read from the dialog before dispose; joining afterwards lets
					// actionPerformed return before the next check.
					JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
					w.dispose();
					start.join();
					return pane.getMessage();
				}
			Thread.sleep(100);
		}
		return null;
	}

	@Test
	public void theMp4SourceCannotBeTheOutput() throws Exception {
		String mp4 = new File(dir, "clip.mp4").getPath();
		// The video path, with its #video suffix, names the same file as the output; Start must
		// answer with message ba and stay enabled.
		frame = open(mp4 + "#video", null, mp4);
		assertEquals(messages.getString("ba"), startMessage());
		assertTrue(MainFrame2.getStartButton(frame).isEnabled());

		frame.dispose();
		frame = open(null, mp4 + "#audio", mp4);
		assertEquals(messages.getString("bb"), startMessage());
	}

	@Test
	public void aMissingSourceIsReported() throws Exception {
		frame = open(new File(dir, "missing.m4v").getPath(), null, new File(dir, "out.mp4").getPath());
		assertEquals(messages.getString("at"), startMessage());
		frame.dispose();
		frame = open(null, null, new File(dir, "out.mp4").getPath());
		assertEquals(messages.getString("as"), startMessage());
	}

	@Test
	public void theFinishedMessageEndsTheRun() throws Exception {
		frame = open(null, null, null);
		MainFrame2.getStartButton(frame).setEnabled(false);
		MainFrame2.getCancelButton(frame).setEnabled(true);
		// A progress of 0 with "writing" leaves Start disabled; only the call with 100 and
		// "finished" re-enables it.
		frame.onMessage(engine, 0, "writing");
		assertFalse(MainFrame2.getStartButton(frame).isEnabled());
		frame.onMessage(engine, 100, "finished");
		assertTrue(MainFrame2.getStartButton(frame).isEnabled());
		assertFalse(MainFrame2.getCancelButton(frame).isEnabled());
		assertTrue(MainFrame2.getStartMenuItem(frame).isEnabled());
	}
}

/*
 * Checks MainFrame, the converter window: how ConversionOptions fill its source and target fields
 * and format type, how Start runs a real conversion to its end, how a new source path renames the
 * target, and how converter events reach the log and switch the buttons. A fresh options model is
 * loaded into a temporary folder before each test. Private fields are read through get, and a
 * private method through reflection. start clicks on the Swing event thread, then polls until both
 * Start and Open are enabled again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.DefaultListModel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * The converter window's rules; needs a display (run under Xvfb).
 */
public class MainFrameTest {

	private MainFrame frame;
	private File dir;

	@Before
	public void profile() throws Exception {
		// Skips, rather than fails, without a display, since every test builds a Swing window.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		dir = Files.createTempDirectory("gui").toFile();
		OptionsModelTest.loadModel(dir);
	}

	@After
	public void close() {
		if (frame != null)
			frame.dispose();
	}

	/**
	 * Only fields declared on MainFrame itself are found; a field inherited from a superclass
	 * would make getDeclaredField throw NoSuchFieldException.
	 */
	private static Object get(Object o, String name) throws Exception {
		Field f = MainFrame.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private String text(String field) throws Exception {
		return ((JTextField) get(frame, field)).getText();
	}

	@Test
	public void theFirstGivenTargetDecidesTheOutputFormat() throws Exception {
		// Two targets are set; the window is expected to show xmtaPath as its target and format
		// type 2, not the m2hPath file.
		ConversionOptions o = new ConversionOptions();
		o.inputPath = "in.xml";
		o.m2hPath = "out.mp4";
		o.xmtaPath = "out.xml";
		frame = new MainFrame(o);
		assertEquals("in.xml", text("sourceField"));
		assertEquals("out.xml", text("targetField"));
		assertEquals(2, get(frame, "formatType"));
	}

	@Test
	public void startConvertsTheSourceIntoTheTarget() throws Exception {
		File in = new File(dir, "scene.xml");
		File out = new File(dir, "scene.mp4");
		// A minimal XMT-A scene: one Shape with a Circle of radius 10 inside an OrderedGroup.
		Files.write(in.toPath(), ("<XMT-A><Header/><Body><Replace><Scene><OrderedGroup><children><Shape><geometry>"
				+ "<Circle radius=\"10\"/></geometry></Shape></children></OrderedGroup></Scene></Replace></Body></XMT-A>").getBytes("UTF-8"));
		ConversionOptions o = new ConversionOptions();
		o.inputPath = in.getPath();
		o.mp4Path = out.getPath();
		start(o);
		// The log model's text is the failure message, so a failed conversion shows what it
		// logged.
		assertTrue(String.valueOf(get(frame, "logModel")), out.length() > 0);
		assertTrue(MainFrame.getOpenButton(frame).isEnabled());
	}

	@Test
	public void startWritesAnXmtDocumentWithTheDefaultSettings() throws Exception {
		ConversionOptions o = new ConversionOptions();
		// The source is the drawing file WmfToXmtoTest.drawing gives for this folder.
		o.inputPath = WmfToXmtoTest.drawing(dir).getPath();
		o.xmtoPath = new File(dir, "pic.xml").getPath();
		start(o);
		assertTrue(String.valueOf(get(frame, "logModel")), new File(o.xmtoPath).length() > 0);
	}

	/** Opens the window on the options, clicks Start and waits for the run to end. */
	private void start(ConversionOptions o) throws Exception {
		frame = new MainFrame(o);
		// invokeAndWait makes doClick run on the event dispatch thread and return before polling
		// starts; the wait then lasts at most 400 times 50 ms, which is 20 seconds.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				MainFrame.getStartButton(frame).doClick();
			}
		});
		// The final event enables Start, then Open, on the conversion's thread.
		for (int i = 0; i < 400 && !(MainFrame.getStartButton(frame).isEnabled()
				&& MainFrame.getOpenButton(frame).isEnabled()); i++)
			Thread.sleep(50);
	}

	@Test
	public void aNewSourceRenamesTheTargetNamedAfterTheOldOne() throws Exception {
		frame = new MainFrame(new ConversionOptions());
		// applySourcePathWithFormat(String, int) is private and returns a Boolean telling whether
		// the new source was taken.
		Method apply = MainFrame.class.getDeclaredMethod("applySourcePathWithFormat", String.class, int.class);
		apply.setAccessible(true);
		((JTextField) get(frame, "sourceField")).setText("/a/movie.src");
		((JTextField) get(frame, "targetField")).setText("/a/movie.out");

		// With format 0 the call returns false and touches neither field.
		assertFalse((Boolean) apply.invoke(frame, "/b/clip.src", 0));
		assertEquals("/a/movie.out", text("targetField"));

		// With format 2 the target, named after the old source movie, takes the new base name and
		// folder but keeps its .out ending: /a/movie.out becomes /b/clip.out, and the output
		// directory becomes /b.
		assertTrue((Boolean) apply.invoke(frame, "/b/clip.src", 2));
		assertEquals("/b/clip.src", text("sourceField"));
		assertEquals("/b/clip.out", text("targetField"));
		assertEquals(new File("/b").getAbsolutePath(), OptionsModel.getInstance().getOutputDirectory());

		((JTextField) get(frame, "targetField")).setText("/a/other.out");
		// The target no longer shares the source's base name, so a further source change leaves it
		// as it is.
		apply.invoke(frame, "/c/next.src", 2);
		assertEquals("/a/other.out", text("targetField"));
	}

	@Test
	public void theLogShowsTheEventsTheLogLevelLetsThrough() throws Exception {
		frame = new MainFrame(new ConversionOptions());
		DefaultListModel log = (DefaultListModel) get(frame, "logModel");
		ConverterEvent e = new ConverterEvent(this, 0, 0, "message");

		// At log level 2, four of the five handlers add a line; at level 4, only two do.
		OptionsModel.getInstance().setLogErrorLevel(2);
		frame.onProgress(e);
		frame.onOther(e);
		frame.onCompleted(e);
		frame.onFailed(e);
		frame.onStarted(e);
		assertEquals(4, log.size());

		log.clear();
		OptionsModel.getInstance().setLogErrorLevel(4);
		frame.onProgress(e);
		frame.onOther(e);
		frame.onCompleted(e);
		frame.onFailed(e);
		frame.onStarted(e);
		assertEquals(2, log.size());
	}

	@Test
	public void theFinalEventEndsTheRun() throws Exception {
		frame = new MainFrame(new ConversionOptions());
		MainFrame.getStartButton(frame).setEnabled(false);
		MainFrame.getStopButton(frame).setEnabled(true);
		// The third ConverterEvent argument decides the outcome: 0 leaves Stop enabled, while 1
		// ends the run, enabling Start and the start menu item and disabling Stop.
		frame.onOther(new ConverterEvent(this, 0, 0, "step"));
		assertTrue(MainFrame.getStopButton(frame).isEnabled());
		frame.onOther(new ConverterEvent(this, 0, 1, "done"));
		assertTrue(MainFrame.getStartButton(frame).isEnabled());
		assertFalse(MainFrame.getStopButton(frame).isEnabled());
		assertTrue(MainFrame.getStartMenuItem(frame).isEnabled());
	}
}

/*
 * Records every message a ConversionManager sends to its listener in a shared Vector, then checks
 * for exact texts: detectInputType on a .rap file, a conversion asked to write an MV4 file, and a
 * conversion cancelled from the started callback. JUnit makes a new test instance for each test,
 * so messages starts empty every time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * ConversionManager's own messages: the parts this build never enables (RAP input and MV4
 * output) and a cancelled run.
 */
public class ConversionManagerTest {

	private final Vector messages = new Vector();

	private ConversionManager manager() {
		ConversionManager manager = new ConversionManager();
		manager.addListener(new ConversionListener() {
			public void onCompleted(ConverterEvent evt) { messages.add(evt.message); }
			public void onFailed(ConverterEvent evt) { messages.add(evt.message); }
			public void onStarted(ConverterEvent evt) { messages.add(evt.message); }
			public void onProgress(ConverterEvent evt) { messages.add(evt.message); }
			public void onOther(ConverterEvent evt) { messages.add(evt.message); }
		});
		return manager;
	}

	@Test
	public void rapInputAndMv4OutputGetTheirUnsupportedMessages() {
		ConversionManager manager = manager();
		// detectInputType answers 0 for the .rap input and sends the unsupported message
		// alongside.
		assertEquals(0, manager.detectInputType("picture.rap"));
		assertTrue(messages.contains("Invalid input file \"picture.rap\". Conversion from RAP file is not supported."));

		ConversionOptions options = new ConversionOptions();
		options.inputPath = "movie.mp4";
		options.m2vPath = "movie.mv4";
		manager.setArguments(options);
		manager.setArguments(new DefaultTestOptions());
		assertFalse(manager.convert());
		assertTrue(messages.contains("Generating a MV4 file is not supported."));
	}

	@Test
	public void aCancelledConversionStopsBeforeTheNextStage() throws Exception {
		java.io.File xmta = java.io.File.createTempFile("scene", ".xml");
		xmta.deleteOnExit();
		java.nio.file.Files.write(xmta.toPath(), "<XMT-A><Header/><Body/></XMT-A>".getBytes());
		// The output path sits next to the temporary input and the test never creates it, so only
		// the conversion could make it exist.
		java.io.File mp4 = new java.io.File(xmta.getPath() + ".mp4");
		final ConversionManager manager = manager();
		manager.addListener(new ConversionListener() {
			public void onCompleted(ConverterEvent evt) { }
			public void onFailed(ConverterEvent evt) { }
			// This second listener cancels as soon as a stage starts, so convert is expected to
			// return false with the cancelled message and write no MP4.
			public void onStarted(ConverterEvent evt) { manager.cancel(); }
			public void onProgress(ConverterEvent evt) { }
			public void onOther(ConverterEvent evt) { }
		});
		ConversionOptions options = new ConversionOptions();
		options.inputPath = xmta.getPath();
		options.mp4Path = mp4.getPath();
		manager.setArguments(options);
		manager.setArguments(new DefaultTestOptions());
		assertFalse(manager.convert());
		assertTrue(messages.contains("Conversion was cancelled."));
		assertFalse(mp4.exists());
	}
}

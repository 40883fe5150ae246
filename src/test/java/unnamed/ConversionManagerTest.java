package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The parts this build never enables: RAP input and MV4 output.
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
}

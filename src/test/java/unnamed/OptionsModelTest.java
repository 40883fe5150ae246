/*
 * Checks how OptionsModel keeps values in a profile file. loadModel sets user.dir to a temp
 * directory while a fresh instance is built through the private constructor, then installs it as
 * the static instance, so every load reads the profile again. Setting values and then reloading
 * shows whether they reached the file.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class OptionsModelTest {

	private String userDir = System.getProperty("user.dir");

	/**
	 * Loads a new OptionsModel whose profile lives in dir, and makes it the shared instance.
	 */
	static OptionsModel loadModel(File dir) throws Exception {
		String old = System.getProperty("user.dir");
		// The profile is looked up while user.dir names dir; finally puts the old value back even
		// if construction throws.
		System.setProperty("user.dir", dir.getPath());
		try {
			Constructor c = OptionsModel.class.getDeclaredConstructor();
			c.setAccessible(true);
			OptionsModel model = (OptionsModel) c.newInstance();
			Field instance = OptionsModel.class.getDeclaredField("instance");
			instance.setAccessible(true);
			// Replaces the shared instance, so OptionsModel.getInstance returns this model
			// afterwards.
			instance.set(null, model);
			return model;
		} finally {
			System.setProperty("user.dir", old);
		}
	}

	@After
	public void restore() {
		System.setProperty("user.dir", userDir);
	}

	@Test
	public void changedValuesAreSavedAndLoaded() throws Exception {
		File dir = Files.createTempDirectory("profile").toFile();
		OptionsModel model = loadModel(dir);
		model.setLogErrorLevel(1);
		model.setMvrBufferSizeLimit("max 2.5 64K");
		model.setXmtoScaling("50%");

		OptionsModel loaded = loadModel(dir);
		assertEquals(1, loaded.getLogErrorLevel());
		assertEquals("max 2.5 64K", loaded.getMvrBufferSizeLimit());
		assertEquals("50%", loaded.getXmtoScaling());
	}

	@Test
	public void invalidProfileValuesFallBackToDefaults() throws Exception {
		File dir = Files.createTempDirectory("profile").toFile();
		FileOutputStream out = new FileOutputStream(new File(dir, "NorleVan.ini"));
		// "loud" is not a number and "min 5.0" lacks a size, so both fall back to defaults, while
		// the valid HintPacketSize is kept.
		out.write("LogErrorLevel=loud\nMvrBufferSizeLimit=min 5.0\nHintPacketSize=1000\n".getBytes("ISO-8859-1"));
		out.close();

		OptionsModel loaded = loadModel(dir);
		assertEquals(3, loaded.getLogErrorLevel());
		assertEquals("min 5.0 700K", loaded.getMvrBufferSizeLimit());
		assertEquals(1000, loaded.getHintPacketSize());
	}

	@Test
	public void anInvalidBufferSizeLimitIsNotStored() throws Exception {
		OptionsModel model = loadModel(Files.createTempDirectory("profile").toFile());
		model.setMvrBufferSizeLimit("size many");
		assertEquals("min 5.0 700K", model.getMvrBufferSizeLimit());
	}
}

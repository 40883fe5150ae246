/*
 * Runs BatchRunner.run with command-line arguments while System.out is redirected into a buffer,
 * then checks the exit code, the printed text and the options the runner parsed. The run helper
 * restores System.out in a finally block, so a run that throws does not leave later tests writing
 * into the buffer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The command line's own jobs through BatchRunner.run, as the NorleVan start calls it.
 */
public class BatchRunnerTest {

	private String output;
	private ConversionOptions options;

	/**
	 * Sets output and options on every return or throw, so each test reads them only after calling
	 * run.
	 */
	private int run(String... args) {
		PrintStream original = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		BatchRunner runner = new BatchRunner();
		try {
			return runner.run(args, false);
		} finally {
			try {
				// The field is read with setAccessible, so its access level does not matter; a
				// missing or renamed field fails the test with an AssertionError.
				java.lang.reflect.Field field = BatchRunner.class.getDeclaredField("options");
				field.setAccessible(true);
				options = (ConversionOptions) field.get(runner);
			} catch (Exception exc) {
				throw new AssertionError(exc);
			}
			System.setOut(original);
			output = buffer.toString();
		}
	}

	@Test
	public void usagePrintsTheOptionSummariesTwoToARow() {
		assertEquals(0, run("-?"));
		assertTrue(output.contains("Usage: NorleVan <input> [options]"));
		assertTrue(output, output.contains("-o <xmtoOut>   XMT-O output file        -a <xmtaOut>"));
	}

	@Test
	public void helpPrintsTheSynopsisAndTheOptionHelp() {
		assertEquals(0, run("-??"));
		assertTrue(output.contains("This program converts between various MPEG-4 formats."));
		assertTrue(output.contains("[-l <logFile>] [-e <0-4>]"));
		assertTrue(output.contains(" -l <logFile>  - file the messages are written to"));
	}

	@Test
	public void anInputOfNoSupportedTypeIsRefusedWithTheUsage() {
		assertEquals(2, run("picture.rap"));
		assertTrue(output.contains("ERROR - invalid input file picture.rap."));
		assertTrue(output.contains("Usage: NorleVan <input> [options]"));
	}

	@Test
	public void anUnknownArgumentIsWarnedAbout() {
		// log.txt is the value of -l, so it must not be warned about; the exit code is still 2
		// because the .rap input is refused.
		assertEquals(2, run("picture.rap", "-bogus", "-l", "log.txt"));
		assertTrue(output.contains("WARNING - invalid argument -bogus is ignored."));
		assertTrue(!output.contains("WARNING - invalid argument log.txt"));
	}

	@Test
	public void aLoneInputNamesItsOutputAndTheRunStopsAtTheLicenceCheck() throws Exception {
		assertEquals(2, run("picture.wmf"));
		assertEquals("picture.mp4", options.mp4Path);
		assertTrue(output.contains("Your license evaluation period has expired."));

		assertEquals(2, run("movie.MP4"));
		assertEquals("movie.xml", options.xmtaPath);

		java.io.File xmto = java.io.File.createTempFile("scene", ".xml");
		xmto.deleteOnExit();
		java.nio.file.Files.write(xmto.toPath(), "<XMT-O><head/><body/></XMT-O>".getBytes());
		assertEquals(2, run(xmto.getPath()));
		assertEquals(xmto.getPath().replaceAll("\\.xml$", ".mp4"), options.mp4Path);
	}
}

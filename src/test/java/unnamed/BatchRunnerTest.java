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

	private int run(String... args) {
		PrintStream original = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			return new BatchRunner().run(args, false);
		} finally {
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
		assertEquals(2, run("picture.rap", "-bogus", "-l", "log.txt"));
		assertTrue(output.contains("WARNING - invalid argument -bogus is ignored."));
		assertTrue(!output.contains("WARNING - invalid argument log.txt"));
	}
}

/*
 * Checks that EncodeParams.parse reads a limit from text, that toString writes text which parse
 * reads back to the same limit, and that a rejected text leaves the previous limit unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EncodeParamsTest {

	@Test
	public void aLimitReadsBackFromItsText() {
		EncodeParams limit = new EncodeParams();
		assertTrue(limit.parse("min 5.0 700K"));
		assertEquals(EncodeParams.MIN, limit.type);
		assertEquals(5.0, limit.time, 0);
		// The K suffix multiplies by 1000: 700K gives 700000.
		assertEquals(700000, limit.size);

		EncodeParams copy = new EncodeParams();
		assertTrue(copy.parse(limit.toString()));
		assertEquals(limit.toString(), copy.toString());
		// The keyword is matched regardless of case and written back as maxBuffer.
		assertEquals("maxBuffer", parsed("MAXBUFFER").toString());
	}

	@Test
	public void aBadTextLeavesTheLimitAsItWas() {
		EncodeParams limit = parsed("time 5.0");
		assertFalse(limit.parse("time"));
		assertFalse(limit.parse("size 0"));
		assertFalse(limit.parse("max 1.0 2k 3"));
		assertFalse(limit.parse("later 1.0"));
		assertEquals("time 5.0", limit.toString());
	}

	private static EncodeParams parsed(String text) {
		EncodeParams limit = new EncodeParams();
		limit.parse(text);
		return limit;
	}
}

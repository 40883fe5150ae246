/*
 * Static helpers for uppercase hex text of bytes, hex dumps to standard output, clamped random
 * integers in a range, and reversing the byte order of an int.
 */
package unnamed;

import java.util.Random;

public class HexUtil {
	public static String toHex(byte value) {
		int i = value;
		// Maps a signed byte to 0..255, so -1 becomes 255 and prints as "FF".
		if (i < 0)
			i += 256;
		return nibbleToHex(i >> 4 & 0xf) + nibbleToHex(i & 0xf);
	}

	public static String nibbleToHex(int i) {
		if (i >= 0 && i <= 9)
			return String.valueOf(i);
		if (i == 10)
			return "A";
		if (i == 11)
			return "B";
		if (i == 12)
			return "C";
		if (i == 13)
			return "D";
		if (i == 14)
			return "E";
		if (i == 15)
			return "F";
		else
			throw new NumberFormatException("Nibble must lie in range [0,15]");
	}

	public static void dump(byte bytes[], int i, int j, int k) {
		// Clamps the count j to the bytes left after offset i; k is the number of bytes per output
		// line.
		if (j > bytes.length - i)
			j = bytes.length - i;
		for (int l = 0; l < j; l++) {
			if (l != 0 && l % k == 0)
				System.out.println();
			System.out.print((new StringBuffer(" ")).append(toHex(bytes[i + l])).toString());
		}

		System.out.println();
	}

	public static int randomInRange(Random random, double d, double d1) {
		double d2 = d;
		double d3 = d1;
		// Both bounds are inclusive: for d = 1 and d1 = 3 the span is 3, so 1 + 3r truncates to 1,
		// 2 or 3. The checks below clamp any stray result.
		int i = (int) (d2 + (1.0D + d3 - d2) * random.nextDouble());
		if ((double) i < d)
			i = (int) d;
		else if ((double) i > d1)
			i = (int) d1;
		return i;
	}

	// reverses the byte order of an int
	public static int swapBytes(int i) {
		// Example: 0x11223344 becomes 0x44332211.
		return (i & 0xff) << 24 | (i >> 8 & 0xff) << 16 | (i >> 16 & 0xff) << 8
				| i >> 24 & 0xff;
	}
}

/*
 * Converts 4:2:0 YUV to opaque ARGB with integer BT.601 coefficients, one pixel at a time.
 */
package unnamed;

/**
 * The YUV to RGB converter (ITU-R BT.601) that wc loads.
 */
public class Yuv420ToRgb implements YuvToRgbConverter {

	public void init() {
	}

	public void convert(int width, int height, int displayWidth, int displayHeight,
			byte[] y, byte[] u, byte[] v, int[] rgb) {
		for (int row = 0; row < displayHeight; row++)
			for (int col = 0; col < displayWidth; col++) {
				int c = (y[row * width + col] & 0xff) - 16;
				// One chroma sample serves a 2x2 block: in a width-8 picture, row 3, col 5 reads
				// index 1*4+2 = 6.
				int k = (row / 2) * (width / 2) + col / 2;
				int d = (u[k] & 0xff) - 128;
				int e = (v[k] & 0xff) - 128;
				int r = clip((298 * c + 409 * e + 128) >> 8);
				int g = clip((298 * c - 100 * d - 208 * e + 128) >> 8);
				int b = clip((298 * c + 516 * d + 128) >> 8);
				rgb[row * displayWidth + col] = 0xff000000 | (r << 16) | (g << 8) | b;
			}
	}

	private static int clip(int x) {
		return x < 0 ? 0 : (x > 255 ? 255 : x);
	}
}

package unnamed;

/**
 * Converts a 4:2:0 YUV picture into RGB pixels.
 */
public interface YuvToRgbConverter {
	/**
	 * The Yuv420ToRgb version does nothing.
	 */
	public void init();

	/** Converts the displayWidth x displayHeight part of a width x height picture into rgb. */
	public void convert(int width, int height, int displayWidth, int displayHeight,
			byte[] y, byte[] u, byte[] v, int[] rgb);
}

/*
 * Decodes and encodes a raster through a BitStream: a 12-bit width and height, an RGB flag, an
 * alpha flag, then for each pixel three colour bytes or one gray byte, plus an alpha byte when
 * enabled. Pixels are packed as ARGB ints. Rows travel bottom-up, and write mirrors the
 * constructor's order exactly.
 */
package unnamed;

public class Bitmap extends BaseNode {
	public int width;
	public int height;
	public boolean rgb;
	public boolean hasAlpha;
	private int[] pixels;

	public Bitmap(BitStream bitstream) {
		width = bitstream.readBits(12);
		height = bitstream.readBits(12);
		rgb = bitstream.readBoolean();
		hasAlpha = bitstream.readBoolean();
		pixels = new int[width * height];
		// The last row is handled first, so the first row in the stream fills the end of the
		// array.
		for (int i = height - 1; i >= 0; i--) {
			int j = i * width;
			for (int pixel = 0; pixel < width; pixel++) {
				int dest;
				if (rgb)
					dest = bitstream.readBits(8) << 16 & 0xff0000 | bitstream.readBits(8) << 8 & 0xff00 | bitstream.readBits(8) & 0xff;
				else {
					int r = bitstream.readBits(8) & 0xff;
					// Gray is copied into all three channels: 0x40 becomes 0x404040.
					dest = r | r << 8 | r << 16;
				}
				// Without an alpha channel every pixel is made fully opaque.
				int alpha = !hasAlpha ? 0xff000000 : bitstream.readBits(8) << 24;
				pixels[j + pixel] = dest | alpha;
			}
		}
	}	

	public void write(BitStream bitstream) {
		bitstream.writeBits(width, 12);
		bitstream.writeBits(height, 12);
		bitstream.writeBoolean(rgb);
		bitstream.writeBoolean(hasAlpha);
		for (int i = height - 1; i >= 0; i--) {
			int j = i * width;
			for (int pixel = 0; pixel < width; pixel++) {
				int bits = pixels[j + pixel];
				if (rgb) {
					bitstream.writeBits(bits >> 16 & 0xff, 8);
					bitstream.writeBits(bits >> 8 & 0xff, 8);
					bitstream.writeBits(bits & 0xff, 8);
				} else
					bitstream.writeBits(bits & 0xff, 8);
				if (hasAlpha)
					bitstream.writeBits(bits >> 24 & 0xff, 8);
			}

		}
	}	

	/**
	 * The result is 1 for gray, 2 for gray with alpha, 3 for RGB and 4 for RGB with alpha.
	 */
	public final int getColorType() {
		return 1 + (hasAlpha? 1 : 0) + (rgb? 2 : 0);
	}	

	/**
	 * Returns a copy, so callers cannot change the stored pixels.
	 */
	public int[] getPixels() {
		int[] newPixels = new int[pixels.length];
		System.arraycopy(pixels, 0, newPixels, 0, pixels.length);
		return newPixels;
	}	
}

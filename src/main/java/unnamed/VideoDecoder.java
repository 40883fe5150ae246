package unnamed;

import java.awt.Dimension;

/**
 * A video decoder that gives the first frame of a stream as a picture.
 */
public interface VideoDecoder {
	public void init();

	public void configure(int objectType);

	/** @return false if the stream is H.263, which has no specific info */
	public boolean setSpecificInfo(byte[] data, int offset, int length);

	public int getBytesDecoded();

	/** @return 0 on success */
	public int decode(byte[] data, int offset, int length);

	public Dimension getSize();

	public Dimension getDisplaySize();

	/** @return false if the decoder gives YUV only (see getYuvFrame) */
	public boolean copyRgb(int[] rgb);

	/**
	 * This is the way to the picture when copyRgb returns false, for decoders that give YUV only.
	 */
	public DecodedFrame getYuvFrame();
}

/*
 * STAND-IN. It stands in for the MPEG-4 visual video decoder that wc (Mpeg4VideoFile) loads to
 * draw the first frame of a video file: no decoder for MPEG-4 visual is to be had here. Its init()
 * fails, so wc finds no decoder and decodeFirstFrame gives no picture.
 */
package unnamed;

import java.awt.Dimension;

public class Mpeg4VideoDecoder implements VideoDecoder {
	public void init() {
		throw new UnsupportedOperationException("no MPEG-4 visual decoder in this build");
	}

	public void configure(int objectType) {
	}

	public boolean setSpecificInfo(byte[] data, int offset, int length) {
		return false;
	}

	public int getBytesDecoded() {
		return 0;
	}

	public int decode(byte[] data, int offset, int length) {
		return -1;
	}

	public Dimension getSize() {
		return new Dimension(0, 0);
	}

	public Dimension getDisplaySize() {
		return new Dimension(0, 0);
	}

	public boolean copyRgb(int[] rgb) {
		return false;
	}

	public DecodedFrame getYuvFrame() {
		return new DecodedFrame();
	}
}

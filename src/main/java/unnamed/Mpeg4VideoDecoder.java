/*
 * Decodes one MPEG-4 part 2 frame at a time with JCodec: init creates the decoder, setSpecificInfo
 * stores the configuration bytes, and decode must succeed before getSize, getDisplaySize or
 * getYuvFrame, which all read the last decoded picture.
 */
package unnamed;

import java.awt.Dimension;
import java.nio.ByteBuffer;

import org.jcodec.codecs.mpeg4.MPEG4Decoder;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.model.Picture;

/**
 * The MPEG-4 visual decoder that wc loads for the first frame of a video file, on JCodec's
 * MPEG-4 part 2 decoder. It gives the picture as YUV 4:2:0 planes.
 */
public class Mpeg4VideoDecoder implements VideoDecoder {
	private MPEG4Decoder decoder;
	private byte[] specificInfo = new byte[0];
	private Picture picture;
	private int bytesDecoded;

	public void init() {
		decoder = new MPEG4Decoder();
	}

	public void configure(int objectType) {
	}

	public boolean setSpecificInfo(byte[] data, int offset, int length) {
		specificInfo = new byte[length];
		System.arraycopy(data, offset, specificInfo, 0, length);
		return length > 0;
	}

	public int getBytesDecoded() {
		return bytesDecoded;
	}

	public int decode(byte[] data, int offset, int length) {
		// The stored configuration is placed in front of every frame, so getCodecMeta and
		// decodeFrame both see it ahead of the frame bytes.
		byte[] frame = new byte[specificInfo.length + length];
		System.arraycopy(specificInfo, 0, frame, 0, specificInfo.length);
		System.arraycopy(data, offset, frame, specificInfo.length, length);
		VideoCodecMeta meta = decoder.getCodecMeta(ByteBuffer.wrap(frame));
		// Rounds up to a multiple of 16: a width of 170 gives 176, while 176 stays 176. The chroma
		// planes are a quarter of the luma size, as 4:2:0 needs.
		int width = (meta.getSize().getWidth() + 15) & ~15;
		int height = (meta.getSize().getHeight() + 15) & ~15;
		byte[][] planes = { new byte[width * height], new byte[width * height / 4], new byte[width * height / 4] };
		picture = decoder.decodeFrame(ByteBuffer.wrap(frame), planes);
		if (picture == null)
			return -1;
		// Only bytes from frames that produced a picture are counted.
		bytesDecoded += length;
		return 0;
	}

	public Dimension getSize() {
		return new Dimension(picture.getWidth(), picture.getHeight());
	}

	public Dimension getDisplaySize() {
		return new Dimension(picture.getCroppedWidth(), picture.getCroppedHeight());
	}

	public boolean copyRgb(int[] rgb) {
		return false;
	}

	public DecodedFrame getYuvFrame() {
		DecodedFrame frame = new DecodedFrame();
		frame.y = unsigned(picture.getPlaneData(0));
		frame.u = unsigned(picture.getPlaneData(1));
		frame.v = unsigned(picture.getPlaneData(2));
		return frame;
	}

	/** JCodec keeps each sample less 128, as a signed byte. */
	private static byte[] unsigned(byte[] plane) {
		byte[] samples = new byte[plane.length];
		// Adding 128 wraps signed values into the unsigned range: -128 becomes 0 and 127 becomes
		// 255 when the byte is read as unsigned.
		for (int i = 0; i < plane.length; i++)
			samples[i] = (byte) (plane[i] + 128);
		return samples;
	}
}

package unnamed;

/**
 * A decoded picture as planes of 4:2:0 YUV samples; the decoder fills y, u, v or the other set.
 */
public class DecodedFrame {
	/**
	 * Luma plane. u and v are the chroma planes, each a quarter of its size in 4:2:0.
	 */
	public byte[] y;
	public byte[] u;
	public byte[] v;
	public byte[] yAlt;
	public byte[] uAlt;
	public byte[] vAlt;
}

package unnamed;

/**
 * MPEG-1/2 audio (MPA, RFC 2250): each packet starts with two zero bytes and the 16-bit offset of
 * its data in the frame.
 */
public class RtpMpaPayload extends RtpPlainPayload {
   protected int writeHeader(byte[] buffer, int offset, int position, int unitLength) {
      buffer[offset] = 0;
      buffer[offset + 1] = 0;
      // Only the low 16 bits of the position are sent; offsets past 65535 wrap.
      buffer[offset + 2] = (byte) (position >> 8);
      buffer[offset + 3] = (byte) position;
      return 4;
   }
}

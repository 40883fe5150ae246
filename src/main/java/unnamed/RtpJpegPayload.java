/*
 * Turns a whole JPEG frame into RTP payload: readSamples walks the marker segments before the scan
 * to collect the quantization tables, size and sampling type into fields, then hands only the
 * entropy-coded scan to the plain payloader, whose encode calls writeHeader for each packet.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

/**
 * JPEG (RFC 2435): a packet carries part of the frame's entropy-coded scan after an 8-byte header
 * (fragment offset, type 0 for 4:2:2 or 1 for 4:2:0 sampling, Q 255, width and height in 8-pixel
 * blocks); the first packet adds the frame's 8-bit quantization tables.
 */
public class RtpJpegPayload extends RtpPlainPayload {
   private int type;
   private int width;
   private int height;
   private byte[] tables;

   public int readSamples(byte[] buffer, int offset, int length, int index, long time) {
      ByteArrayOutputStream quant = new ByteArrayOutputStream();
      int end = offset + length;
      int pos = offset + 2;
      // Walks the segments from just after the start-of-image marker up to the start-of-scan
      // marker; each segment's length counts its own two length bytes, hence pos += 2 + size.
      while (pos + 4 <= end && (buffer[pos + 1] & 0xff) != 0xda) {
         int marker = buffer[pos + 1] & 0xff;
         int size = ((buffer[pos + 2] & 0xff) << 8) | (buffer[pos + 3] & 0xff);
         // Each 65-byte table in a quantization segment is one precision/id byte then 64 values;
         // only the values are kept, so two tables give 128 bytes.
         if (marker == 0xdb)
            for (int t = pos + 4; t + 65 <= pos + 2 + size; t += 65) quant.write(buffer, t + 1, 64);
         else if (marker == 0xc0) {
            height = ((buffer[pos + 5] & 0xff) << 8) | (buffer[pos + 6] & 0xff);
            width = ((buffer[pos + 7] & 0xff) << 8) | (buffer[pos + 8] & 0xff);
            // A vertical sampling factor of 2 on the first component means 4:2:0, type 1; anything
            // else gives type 0.
            type = ((buffer[pos + 11] & 0x0f) == 2) ? 1 : 0;
         }
         pos += 2 + size;
      }
      tables = quant.toByteArray();
      int scan = pos + 2 + (((buffer[pos + 2] & 0xff) << 8) | (buffer[pos + 3] & 0xff));
      if ((buffer[end - 2] & 0xff) == 0xff && (buffer[end - 1] & 0xff) == 0xd9) end -= 2;
      return super.readSamples(buffer, scan, end - scan, index, time);
   }

   protected int writeHeader(byte[] buffer, int offset, int position, int unitLength) {
      buffer[offset] = 0;
      buffer[offset + 1] = (byte) (position >> 16);
      buffer[offset + 2] = (byte) (position >> 8);
      buffer[offset + 3] = (byte) position;
      buffer[offset + 4] = (byte) type;
      buffer[offset + 5] = (byte) 255;
      buffer[offset + 6] = (byte) (width / 8);
      buffer[offset + 7] = (byte) (height / 8);
      // Only the packet at fragment offset 0 adds the quantization table header and the tables;
      // with 128 table bytes it returns 140.
      if (position > 0) return 8;
      buffer[offset + 8] = 0;
      buffer[offset + 9] = 0;
      buffer[offset + 10] = (byte) (tables.length >> 8);
      buffer[offset + 11] = (byte) tables.length;
      System.arraycopy(tables, 0, buffer, offset + 12, tables.length);
      return 12 + tables.length;
   }
}

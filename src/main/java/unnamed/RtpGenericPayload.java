package unnamed;

/**
 * MPEG-4 elementary streams (mpeg4-generic, RFC 3640): one access unit a packet or fragmented over
 * several, each packet led by the AU-headers-length and one AU-header holding the unit's size and
 * index 0, as wide as Mpeg4Format's SizeLength and IndexLength give for the payload.
 */
public class RtpGenericPayload extends RtpPlainPayload {
   private Mpeg4Format format;

   public void setup(int code, RawDataBox data) {
      super.setup(code, data);
      format = new Mpeg4Format(code, data);
   }

   public void configure(BoxHeader header) {
      format.writeParameters(header);
      if (header.getConfigBytes() != null) header.setConfig(BoxHeader.toHex(header.getConfigBytes()));
   }

   protected int writeHeader(byte[] buffer, int offset, int position, int unitLength) {
      int bits = format.sizeLength + format.indexLength;
      // No size or index bits: no AU-header section at all, and the packet holds only data.
      if (bits == 0) return 0;
      // Example: sizeLength 13 and indexLength 3 give 16 bits, 2 bytes of AU-headers-length plus
      // 2, 4 in all.
      int length = 2 + (bits + 7) / 8;
      // writeBits only sets bits, so the header is zeroed first; the index therefore stays 0.
      java.util.Arrays.fill(buffer, offset, offset + length, (byte) 0);
      // AU-headers-length counts bits, not bytes.
      writeBits(buffer, offset * 8, bits, 16);
      // Every fragment carries the whole unit's size, not its own.
      writeBits(buffer, offset * 8 + 16, unitLength, format.sizeLength);
      return length;
   }
}

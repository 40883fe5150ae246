package unnamed;

/**
 * MPEG-4 audio in LATM (MP4A-LATM, RFC 3016): the first packet of an access unit starts with its
 * PayloadLengthInfo; the SDP carries the StreamMuxConfig (one program, one layer, the
 * AudioSpecificConfig, frame length type 0) as config with cpresent=0.
 */
public class RtpLatmPayload extends RtpPlainPayload {
   public void configure(BoxHeader header) {
      byte[] asc = header.getConfigBytes();
      // cpresent is set even when there is no config to write.
      header.put("cpresent", "0");
      if (asc == null) return;
      // 15 bits before the config and 11 after; e.g. a 2-byte config gives (16 + 28 + 7) / 8 = 6
      // bytes.
      byte[] mux = new byte[(8 * asc.length + 28 + 7) / 8];
      writeBits(mux, 0, 0x1, 2);          // audioMuxVersion 0, allStreamsSameTimeFraming 1
      for (int i = 0; i < asc.length; i++) // numSubFrames, numProgram, numLayer 0; then the config
         writeBits(mux, 15 + 8 * i, asc[i] & 0xff, 8);
      writeBits(mux, 15 + 8 * asc.length, 0xff, 11); // frameLengthType 0, latmBufferFullness 0xff
      header.setConfig(BoxHeader.toHex(mux));
   }

   protected int writeHeader(byte[] buffer, int offset, int position, int unitLength) {
      // Only the unit's first packet carries PayloadLengthInfo.
      if (position > 0) return 0;
      int length = 0;
      // Runs of 255 ended by a byte under 255: 300 gives 255, 45; 255 gives 255, 0.
      for (int rest = unitLength; rest >= 0; rest -= 255)
         buffer[offset + length++] = (byte) Math.min(rest, 255);
      return length;
   }
}

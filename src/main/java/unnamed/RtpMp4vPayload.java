package unnamed;

/**
 * MPEG-4 visual elementary stream (MP4V-ES, RFC 3016): no payload header; the SDP carries the
 * profile and level and the decoder configuration.
 */
public class RtpMp4vPayload extends RtpPlainPayload {
   public void configure(BoxHeader header) {
      // Derived from the code and config given to setup, not from the header passed in.
      header.put("profile-level-id", String.valueOf(new Mpeg4Format(code, config).profileLevelId));
      if (header.getConfigBytes() != null) header.setConfig(BoxHeader.toHex(header.getConfigBytes()));
   }
}

package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The SDP media description of one hint track: its rtpmap (payload number, encoding name, clock
 * rate, channels) and its fmtp parameters, which the payload codec and Mpeg4Format fill in.
 * Parameter names are kept in lower case, in the order they were put.
 */
public class BoxHeader {
   /** Code of the payload in RtpPayloadTypes' tables */
   private int codecType;
   /** RTP payload type number of the rtpmap */
   private int payloadType;
   private int clockRate;
   private int trackId;
   private byte[] config;
   private Vector names = new Vector();

   public Hashtable parameters = new Hashtable();
   /** The ES_ID of the media track the hint track sends */
   public int hintTrackId;
   public int channels;
   public int sampleRate;
   public int bitrate;

   /** A payload with a static payload number and clock rate from the table */
   public BoxHeader(int codecType, int trackId, byte[] config) {
      // The payload number and the clock rate are looked up in RtpPayloadTypes' tables by the
      // codec code.
      this(codecType, trackId, config, RtpPayloadTypes.getMp4Code(codecType), RtpPayloadTypes.getClockRate(codecType));
   }

   public BoxHeader(int codecType, int trackId, byte[] config, int payloadType, int clockRate) {
      this.codecType = codecType;
      this.trackId = trackId;
      this.config = config;
      this.payloadType = payloadType;
      this.clockRate = clockRate;
   }

   public int getCodecType() {
      return codecType;
   }

   public int getPayloadType() {
      return payloadType;
   }

   public byte[] getConfigBytes() {
      return config;
   }

   /** Sets the config parameter to the given text */
   public void setConfig(String text) {
      // The key is stored as "config", so it takes the place of any earlier config parameter.
      put("config", text);
   }

   public void put(String key, String value) {
      // Names are lower-cased, so "Config" and "config" are one parameter. A repeated put replaces
      // the value but keeps the name's first position in the fmtp line.
      key = key.toLowerCase();
      if (!parameters.containsKey(key)) names.add(key);
      parameters.put(key, value);
   }

   /** The decoder configuration as the hex text of a config parameter */
   public static String toHex(byte[] data) {
      StringBuffer hex = new StringBuffer();
      // Each byte gives two lowercase hex digits, high nibble first. The & 15 drops the sign bits
      // the shift brings in: byte 0xAF gives "af", not a negative digit.
      for (int i = 0; i < data.length; i++)
         hex.append(Character.forDigit((data[i] >> 4) & 15, 16)).append(Character.forDigit(data[i] & 15, 16));
      return hex.toString();
   }

   public String toString() {
      StringBuffer sdp = new StringBuffer();
      // The media line carries port 0 and the RTP/AVP profile with the payload number; every line
      // ends in CRLF.
      sdp.append("m=").append(RtpPayloadTypes.getMediaTypeName(codecType)).append(" 0 RTP/AVP ").append(payloadType).append("\r\n");
      sdp.append("a=rtpmap:").append(payloadType).append(' ').append(RtpPayloadTypes.getEncodingName(codecType))
         .append('/').append(clockRate);
      // The rtpmap ends in /channels only when channels is positive: clock 44100 with 2 channels
      // gives "/44100/2".
      if (channels > 0) sdp.append('/').append(channels);
      sdp.append("\r\n");
      // The fmtp line is written only after at least one put. Parameters are joined by "; " in
      // first-put order, as in "a=fmtp:96 a=1; config=1f".
      if (names.size() > 0) {
         sdp.append("a=fmtp:").append(payloadType).append(' ');
         for (int i = 0; i < names.size(); i++)
            sdp.append(i > 0 ? "; " : "").append(names.get(i)).append('=').append(parameters.get(names.get(i)));
         sdp.append("\r\n");
      }
      // The ES id and the track id are always written, even when they are 0.
      sdp.append("a=mpeg4-esid:").append(hintTrackId).append("\r\n");
      sdp.append("a=control:trackID=").append(trackId).append("\r\n");
      return sdp.toString();
   }
}

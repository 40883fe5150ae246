package unnamed;

/**
 * RTP payload without a payload header: an access unit goes into one packet, or into as many as
 * its size needs, the marker set on its last one. The payloader of the G.723, PNG and MPEG-4
 * Systems (BIFS, OD, MPEG-J) codes; the other payloaders extend it with their payload headers.
 * readSamples takes an access unit; each encode call then makes its next packet, writing the
 * payload header into the buffer and returning the header's length (-1 once the unit is sent);
 * getSize and getLength give the offset and length of the unit's bytes the packet carries, and
 * getFlags the marker.
 */
public class RtpPlainPayload extends Codec {
   protected int code;
   protected RawDataBox config;
   private int unitOffset;
   private int unitLength;
   private int chunkOffset;
   private int chunkLength;
   private boolean started;

   public void setup(int code, RawDataBox data) {
      this.code = code;
      this.config = data;
   }

   public void load(BoxHeader header) {
      this.code = header.getCodecType();
   }

   public int readSamples(byte[] buffer, int offset, int length, int index, long time) {
      unitOffset = offset;
      unitLength = length;
      chunkOffset = 0;
      chunkLength = 0;
      started = false;
      return length;
   }

   public int encode(byte[] buffer, int offset, int length) {
      int position = chunkOffset + chunkLength;
      // The first call always makes a packet, so an empty unit still sends one with no data.
      if (started && position >= unitLength) return -1;
      started = true;
      // The header goes in at offset ahead of the data and takes its bytes from the packet's room.
      int header = writeHeader(buffer, offset, position, unitLength);
      chunkOffset = position;
      // Example: a 3000-byte unit, 1400 bytes of room and a 4-byte header give chunks of 1396,
      // 1396 and 208.
      chunkLength = Math.min(unitLength - position, length - header);
      return header;
   }

   /** Writes the payload header of a packet whose data starts at position in the unit */
   protected int writeHeader(byte[] buffer, int offset, int position, int unitLength) {
      return 0;
   }

   public byte[] getBytes() {
      return config == null ? null : config.getData();
   }

   public int getSize() {
      // An offset in the buffer that readSamples was given.
      return unitOffset + chunkOffset;
   }

   public int getLength() {
      return chunkLength;
   }

   public int getFlags() {
      // Set on the packet that reaches the unit's end, and on the only packet of an empty unit.
      return (chunkOffset + chunkLength >= unitLength) ? 1 : 0;
   }

   public Codec getNext() {
      return null;
   }

   public int getKind() {
      return code;
   }

   public SampleEntry getSampleEntry(int index) {
      return null;
   }

   protected static void writeBits(byte[] buffer, int bitOffset, long value, int bits) {
      // Most significant bit first, ORed in at any bit offset; the target bytes must be zeroed
      // first.
      for (int i = bits - 1; i >= 0; i--, bitOffset++)
         if (((value >> i) & 1) != 0) buffer[bitOffset >> 3] |= (byte) (0x80 >> (bitOffset & 7));
   }
}

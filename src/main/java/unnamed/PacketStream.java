package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * One RTP hint sample (ISO/IEC 14496-12): the packets of one media sample, made by its payload
 * codec. Each packet holds its payload header as immediate data and points at the bytes it sends
 * in the media sample (track reference 0, the sample's number, offset and length).
 */
public class PacketStream {
   /** Composition time of the sample, in hint track ticks */
   public int start;
   private int decodeTime;
   private int sequence;
   private Vector frames = new Vector();
   private ByteArrayOutputStream packets = new ByteArrayOutputStream();
   private int packetCount;

   public PacketStream(int time, int decodeTime, int group, boolean audio, int sequence) {
      this.start = time;
      this.decodeTime = decodeTime;
      this.sequence = sequence;
   }

   /**
    * Packetizes the sample into packets of at most packetSize bytes (RTP header included);
    * refuses a second sample.
    */
   public boolean addFrame(ChunkData frame, int payloadType, int packetSize, Codec payloader) throws IOException {
      // One media sample per hint sample. A second call returns false and leaves this sample
      // unchanged.
      if (frames.size() > 0) return false;
      frames.add(frame);
      // The payloader gets the whole sample before the first encode call.
      payloader.readSamples(frame.getData(), 0, frame.size, frame.flags, start);
      byte[] header = new byte[packetSize];
      DataOutputStream out = new DataOutputStream(packets);
      // 12 bytes of each packet are the RTP header, so the payload header gets the rest. A
      // negative length ends the loop.
      for (int length; (length = payloader.encode(header, 0, packetSize - 12)) >= 0; packetCount++) {
         // Relative transmission time 0, then 0x80 for RTP version 2.
         out.writeInt(0);
         out.writeByte(0x80);
         // The payloader's flag becomes the marker bit above the 7-bit payload type.
         out.writeByte((payloader.getFlags() << 7) | payloadType);
         // Sequence numbers go on from the one given, one per packet.
         out.writeShort(sequence + packetCount);
         out.writeShort(0);
         // Immediate entries of up to 14 bytes plus one sample entry: a 30-byte header gives
         // (30+13)/14 + 1 = 4 entries.
         out.writeShort((length + 13) / 14 + 1);
         // Each immediate entry is padded to 14 bytes: 30 bytes give entries of 14, 14 and 2 with
         // 12 zero bytes.
         for (int i = 0; i < length; i += 14) {
            out.writeByte(1);
            out.writeByte(Math.min(14, length - i));
            out.write(header, i, Math.min(14, length - i));
            out.write(new byte[14 - Math.min(14, length - i)]);
         }
         // Sample entry with track reference 0. Bytes per block and samples per block are both 1.
         out.writeByte(2);
         out.writeByte(0);
         out.writeShort(payloader.getLength());
         out.writeInt(frame.flags);
         out.writeInt(payloader.getSize());
         out.writeShort(1);
         out.writeShort(1);
      }
      return true;
   }

   public int getPacketCount() {
      return packetCount;
   }

   /** Decoding time of the sample, in hint track ticks */
   public int getFrameCount() {
      return decodeTime;
   }

   public int getSize() {
      // 4 bytes of hint sample header (packet count and reserved) come before the packets.
      return 4 + packets.size();
   }

   public boolean hasKeyFrame() {
      return frames.size() > 0 && ((ChunkData) frames.get(0)).isKeyFrame();
   }

   public ChunkData[] getFrames() {
      return (ChunkData[]) frames.toArray(new ChunkData[frames.size()]);
   }

   public byte[] toBytes() {
      byte[] sample = new byte[getSize()];
      // Packet count in 16 bits, big-endian; bytes 2 and 3 stay zero.
      sample[0] = (byte) (packetCount >> 8);
      sample[1] = (byte) packetCount;
      System.arraycopy(packets.toByteArray(), 0, sample, 4, packets.size());
      return sample;
   }
}

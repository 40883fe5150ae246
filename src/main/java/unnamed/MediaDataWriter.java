package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Appends media and hint samples to the media data of the file being written and returns their
 * file positions; sampleInfo is the base those positions count from (0: they are absolute).
 */
public class MediaDataWriter {
   private RandomAccessFile file;
   public LongValue sampleInfo = new LongValue(0L);

   public MediaDataWriter(RandomAccessFile file) {
      this.file = file;
   }

   /** Writes the group's media samples (setting their offsets), then the hint sample */
   public long writePackets(PacketStream pack) throws IOException {
      ChunkData[] frames = pack.getFrames();
      for (int i = 0; i < frames.length; i++) {
         // Each frame goes at the current end of the file, wherever the pointer was.
         file.seek(file.length());
         frames[i].write(file);
      }
      // The hint sample follows its media samples, and its offset is returned.
      return writeSample(pack.toBytes(), pack.getSize());
   }

   public long writeSample(byte[] data, int size) throws IOException {
      // The offset is the file length before writing, a position from the start of the file.
      long offset = file.length();
      file.seek(offset);
      // size may be less than data.length; only the first size bytes are written.
      file.write(data, 0, size);
      return offset;
   }
}

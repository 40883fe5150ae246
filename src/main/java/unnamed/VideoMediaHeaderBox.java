/*
 * Video media header box (vmhd) with an 8-byte body that read skips and write fills with zeros;
 * getSize counts those 8 bytes on top of the FullBox part.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class VideoMediaHeaderBox extends FullBox {
   public VideoMediaHeaderBox() throws AtomException {
      super();
      super.init(null, "vmhd", null);
   }

   public long getSize() {
      return super.getSize() + 8L;
   }

   public long read(DataInput input, long offset, long size) throws IOException, AtomException {
      offset = super.read(input, offset, size);
      // Too few bytes left after the FullBox header raises IOException before anything is skipped.
      if (size - offset < 8L) {
         throw new IOException();
      } else {
         input.readLong();
         return offset + 8L;
      }
   }

   public String toString() {
      return (new StringBuffer()).append("VideoMediaHeader").append(" ").append(super.toString()).toString();
   }

   public void write(RandomAccessFile file) throws IOException, AtomException {
      super.write(file);
      file.writeLong(0);
   }
}

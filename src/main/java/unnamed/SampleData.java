/*
 * Type-1 record holding up to 14 bytes copied from a source array; longer input is cut to 14. The
 * body is the length byte plus the full 14-byte block, with zeros after the copied bytes when
 * fewer than 14 were copied.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class SampleData extends Record {
   public final int length;
   private final byte[] data = new byte[14];

   public SampleData(byte[] source, int offset, int length) {
      super(1);
      if (length > 14) {
         this.length = 14;
      } else {
         this.length = length;
      }

      System.arraycopy(source, offset, this.data, 0, this.length);
   }

   public void writeBody(RandomAccessFile file) throws IOException {
      file.write(this.length);
      file.write(this.data, 0, 14);
   }
}

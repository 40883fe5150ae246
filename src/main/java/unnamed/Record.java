/*
 * Base for records written as a one-byte type tag followed by the subclass body; write reports 16
 * bytes whatever the body wrote.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public abstract class Record {
   private int type;

   public Record(int type) {
      this.type = type;
   }

   public int write(RandomAccessFile file) throws IOException {
      file.write(this.type);
      this.writeBody(file);
      return 16;
   }

   public abstract void writeBody(RandomAccessFile file) throws IOException;
}

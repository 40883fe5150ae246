package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Something that writes itself at the file's current position and returns the bytes it wrote.
 */
public interface Writable {
   /**
    * Returns the number of bytes written from the current position.
    */
   int write(RandomAccessFile output) throws IOException;
}

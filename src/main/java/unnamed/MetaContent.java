package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The 'sdp ' box of a hint track's 'hnti': the SDP media description text.
 */
public class MetaContent extends AbstractBox {
   public String text;

   public MetaContent() throws AtomException {
      this("");
   }

   public MetaContent(String text) throws AtomException {
      super.init(null, "sdp ", null);
      this.text = text;
   }

   public long getContentSize() {
      return text.length();
   }

   public long read(DataInput stream, long offset, long size) throws IOException, AtomException {
      byte[] bytes = new byte[(int) size];
      stream.readFully(bytes);
      text = new String(bytes, "ISO-8859-1");
      return size;
   }

   public void write(RandomAccessFile file) throws IOException, AtomException {
      writeHeader(file);
      file.writeBytes(text);
   }
}

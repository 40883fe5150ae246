/*
 * Holds the SDP text of an 'sdp ' box. read decodes the whole box body as ASCII, and write puts
 * out the header and then the encoded text.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * The 'sdp ' box of a hint track's hnti: the SDP media description text.
 */
public class MetaContent extends AbstractBox {
   public String text = "";

   public MetaContent() throws AtomException {
      init(null, "sdp ", null);
   }

   public MetaContent(String text) throws AtomException {
      this();
      this.text = text;
   }

   /**
    * The body length is the character count, so it equals the written byte count only while
    * Ascii.encode gives one byte per character.
    */
   public long getContentSize() {
      return text.length();
   }

   public long read(DataInput in, long fpos, long size) throws IOException, AtomException {
      // The size given is the body alone, read in one block and returned as consumed.
      byte[] bytes = new byte[(int) size];
      in.readFully(bytes);
      text = Ascii.decode(bytes, 0, bytes.length);
      return size;
   }

   public void write(RandomAccessFile out) throws IOException, AtomException {
      writeHeader(out);
      out.write(Ascii.encode(text));
   }
}

package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class CopyrightBox extends FullBox {
   private short language;
   private byte[] text;

   public CopyrightBox()
           throws AtomException {
      super();
      super.init(null, "cprt", null);
   }

   @Override
   public long getSize() {
      // Counts the 2-byte language field plus the text, so text must already be set by read or
      // setData.
      return super.getSize() + 2L + (long) text.length;
   }

   @Override
   public long read(DataInput stream, long offset, long size)
           throws IOException, AtomException {
      offset = super.read(stream, offset, size);
      if (size - offset < 2L) {
         throw new IOException();
      }

      if (size - 2L > 2147483647L) {
         throw new AtomException();
      }

      language = stream.readShort();
      // Text takes every byte left after the language field, e.g. size 30 with offset 12 leaves 16
      // bytes of text.
      text = new byte[(int) (size - offset - 2L)];
      stream.readFully(text);
      return offset + 2L + (long) text.length;
   }

   public void setData(short aLanguage, byte[] aText, int aLength) {
      language = aLanguage;
      text = new byte[aLength];
      System.arraycopy(aText, 0, text, 0, aLength);
   }

   public String toString() {
      return (new StringBuffer()).append(" Copyright").append(" language: ")
              .append(language).append(" length: ").append(text.length).toString();
   }

   @Override
   public void write(RandomAccessFile file)
           throws IOException, AtomException {
      super.write(file);
      file.writeShort(language);
      file.write(text, 0, text.length);
   }
}

/*
 * Holds one media sample, either as bytes already in memory or as a region of a RandomAccessFile
 * that getData reads from offset on first use. When hasHeader is set, the region starts with a
 * big-endian header: a flag byte when hasExtended is set, then a size field of sizeFieldLength
 * bytes and a count field of countFieldLength bytes. readData parses that header and takes its
 * length off size, and write emits it again ahead of the payload. write also moves offset to where
 * the sample was written, so later writes refer to the new place.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class ChunkData implements Writable {
   private RandomAccessFile file;
   private byte[] data;
   /**
    * Payload length in bytes; for a file-backed sample with a header it first spans header plus
    * payload, and readData shrinks it to the payload alone.
    */
   public int size;
   public double sampleTime;
   public double sampleDuration;
   private boolean keyFrame;
   public int flags;
   public long offset;
   private boolean hasHeader;
   private boolean hasExtended;
   private int sizeFieldLength;
   private int countFieldLength;
   /**
    * Starts equal to hasHeader; readHeader sets it from the top bit of the flag byte when
    * hasExtended is set, and the size and count fields are read only while it is true.
    */
   public boolean lengthRead;
   /**
    * Size field parsed by readHeader and emitted again by writeHeader; the byte-array constructors
    * leave it 0.
    */
   private int value;
   public long countValue;

   public ChunkData(RandomAccessFile file, int size, double sampleTime, double sampleDuration, boolean keyFrame, int flags, long offset, boolean hasHeader, boolean hasExtended, int sizeFieldLength, int countFieldLength) {
      this.file = file;
      this.data = null;
      this.size = size;
      this.sampleTime = sampleTime;
      this.sampleDuration = sampleDuration;
      this.keyFrame = keyFrame;
      this.flags = flags;
      this.offset = offset;
      this.hasHeader = hasHeader;
      this.hasExtended = hasExtended;
      this.sizeFieldLength = sizeFieldLength;
      this.countFieldLength = countFieldLength;
      this.lengthRead = hasHeader;
      this.value = 0;
      this.countValue = 0;
   }

   public ChunkData(byte[] data, int size, double sampleTime, double sampleDuration, boolean keyFrame, int flags, long offset) {
      // Delegates with no header, so getHeaderLength returns 0 and getTotalSize equals size.
      this(data, size, sampleTime, sampleDuration, keyFrame, flags, offset, false, 0, 0L);
   }

   public ChunkData(byte[] data, int size, double sampleTime, double sampleDuration, boolean keyFrame, int flags, long offset, boolean hasHeader, int countFieldLength, long countValue) {
      this.file = null;
      this.data = data;
      this.size = size;
      this.sampleTime = sampleTime;
      this.sampleDuration = sampleDuration;
      this.keyFrame = keyFrame;
      this.flags = flags;
      this.offset = offset;
      this.hasHeader = hasHeader;
      this.hasExtended = false;
      this.sizeFieldLength = 0;
      this.countFieldLength = countFieldLength;
      this.lengthRead = hasHeader;
      this.value = 0;
      this.countValue = countValue;
   }

   public byte[] getData() throws IOException {
      // Only file-backed samples start with null data, so this is where the lazy read happens.
      if (this.data == null) {
         this.readData(this.file);
      }

      return this.data;
   }

   public int getHeaderLength() {
      int headerLength = 0;
      if (this.hasHeader) {
         headerLength = this.computeHeaderLength();
      }

      return headerLength;
   }

   public final int getFlagsValue() {
      return this.flags;
   }

   /**
    * Header length comes only from the field widths, e.g. hasExtended with a 2-byte size field and
    * a 1-byte count field gives 1 + 2 + 1 = 4.
    */
   private int computeHeaderLength() {
      int headerLength;
      if (this.hasExtended) {
         headerLength = 1 + this.sizeFieldLength + this.countFieldLength;
      } else {
         headerLength = this.sizeFieldLength + this.countFieldLength;
      }

      return headerLength;
   }

   public int getTotalSize() {
      return this.getHeaderLength() + this.size;
   }

   public final boolean isKeyFrame() {
      return this.keyFrame;
   }

   public final void readData(RandomAccessFile input) throws IOException {
      input.seek(this.offset);
      if (this.hasHeader) {
         // Size first includes the header, e.g. size 100 with a 4-byte header leaves a 96-byte
         // payload to read.
         this.size -= this.readHeader(input);
      }

      this.data = new byte[this.size];
      input.readFully(this.data);
   }

   private int readHeader(RandomAccessFile input) throws IOException {
      int headerLength = 0;
      this.lengthRead = true;
      if (this.hasExtended) {
         int flagByte = input.read();
         // With the top bit clear, the size and count fields count as absent and the header is
         // only the flag byte.
         this.lengthRead = (flagByte & 128) == 128;
         ++headerLength;
      }

      if (this.lengthRead) {
         this.value = 0;
         int byteIndex = this.sizeFieldLength - 1;

         while (byteIndex >= 0) {
            // Builds the value most significant byte first, e.g. sizeFieldLength 2 with bytes 0x01
            // then 0x02 gives 0x0102 = 258.
            int part = input.read() << 8 * byteIndex;
            this.value |= part;
            --byteIndex;
         }

         int afterSize = headerLength + this.sizeFieldLength;
         this.countValue = 0;
         int countIndex = this.countFieldLength - 1;

         while (countIndex >= 0) {
            // The cast to long before shifting lets count fields wider than 4 bytes place their
            // bytes at shifts of 32 bits and more.
            long part = (long)input.read() << 8 * countIndex;
            this.countValue |= part;
            --countIndex;
         }

         headerLength = afterSize + this.countFieldLength;
      }

      return headerLength;
   }

   public final int write(RandomAccessFile output) throws IOException {
      int headerLength = 0;
      long start = output.getFilePointer();
      // getData may seek the same file when it is also the output, so the start position is saved
      // first and restored afterwards.
      this.getData();
      output.seek(start);
      this.offset = start;
      if (this.hasHeader) {
         headerLength = this.writeHeader(output);
      }

      output.write(this.data, 0, this.size);
      return headerLength + this.size;
   }

   private int writeHeader(RandomAccessFile output) throws IOException {
      byte headerLength = 0;
      if (this.hasExtended) {
         // The flag byte is written with its top bit set, so reading it back through readHeader
         // parses the size and count fields.
         output.write(128);
         ++headerLength;
      }

      int byteIndex = this.sizeFieldLength - 1;

      while (byteIndex >= 0) {
         // Size field goes out most significant byte first, in the same order readHeader reads it.
         output.write(this.value >> 8 * byteIndex & 255);
         --byteIndex;
      }

      int afterSize = headerLength + this.sizeFieldLength;
      int countIndex = this.countFieldLength - 1;

      while (countIndex >= 0) {
         output.write((int)(this.countValue >> 8 * countIndex & 255));
         --countIndex;
      }

      return afterSize + this.countFieldLength;
   }
}

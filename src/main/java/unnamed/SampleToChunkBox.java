/*
 * Sample-to-chunk table box (stsc) kept as three parallel arrays: first chunk, samples per chunk
 * and sample description index. Indexes are zero-based in memory, since read subtracts one from
 * the first chunk and the description index and write adds it back. addEntry appends a row, and
 * incrementSamplesPerChunk raises the sample count of any existing row in place.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class SampleToChunkBox extends FullBox {
   public int entryCount = 0;
   private int[] firstChunks = new int[64];
   private int[] samplesPerChunk = new int[64];
   private int[] sampleDescIndexes = new int[64];

   public SampleToChunkBox() throws AtomException {
      super();
      super.init(null, "stsc", null);
   }

   public int addEntry(int sampleDescIndex, int firstChunk, int samples) {
      // The arrays grow together so all three keep one length as rows are appended.
      while (this.firstChunks.length <= this.entryCount) {
         this.firstChunks = ArrayUtils.growArray(this.firstChunks);
         this.samplesPerChunk = ArrayUtils.growArray(this.samplesPerChunk);
         this.sampleDescIndexes = ArrayUtils.growArray(this.sampleDescIndexes);
      }

      this.firstChunks[this.entryCount] = firstChunk;
      this.samplesPerChunk[this.entryCount] = samples;
      this.sampleDescIndexes[this.entryCount] = sampleDescIndex;
      ++this.entryCount;
      return this.entryCount - 1;
   }

   public int getFirstChunk(int index) {
      return this.firstChunks[index];
   }

   public int getSampleDescIndex(int index) {
      return this.sampleDescIndexes[index];
   }

   public int getSamplesPerChunk(int index) {
      return this.samplesPerChunk[index];
   }

   public void incrementSamplesPerChunk(int index) {
      ++this.samplesPerChunk[index];
   }

   public long getSize() {
      // Count field plus 12 bytes per row of three ints, e.g. 5 rows add 4 + 60 bytes.
      return super.getSize() + 4L + (long) (12 * this.entryCount);
   }

   public long read(DataInput input, long offset, long size) throws IOException, AtomException {
      offset = super.read(input, offset, size);
      if (size - offset < 4L) {
         throw new IOException();
      }

      int count = input.readInt();
      // Rejects a negative count or rows that would run past the end of the box; the long product
      // keeps the check from overflowing.
      if (count < 0 || (long) count * 12L > size - offset - 4L) {
         throw new AtomException();
      }

      this.entryCount = count;
      this.firstChunks = new int[this.entryCount];
      this.samplesPerChunk = new int[this.entryCount];
      this.sampleDescIndexes = new int[this.entryCount];

      for (int i = 0; i < this.entryCount; ++i) {
         this.firstChunks[i] = input.readInt() - 1;
         this.samplesPerChunk[i] = input.readInt();
         this.sampleDescIndexes[i] = input.readInt() - 1;
         // A stored description index of 0 becomes -1 and fails here; the first chunk gets no such
         // check.
         if (this.sampleDescIndexes[i] < 0) {
            throw new AtomException();
         }
      }

      return offset + 4L + (long) (12 * this.entryCount);
   }

   public String toString() {
      return (new StringBuffer()).append("SampleToChunk ").append(super.toString()).append(" Sample2Chunk count: ").append(this.entryCount).toString();
   }

   public void write(RandomAccessFile file) throws IOException, AtomException {
      super.write(file);
      file.writeInt(this.entryCount);

      for (int i = 0; i < this.entryCount; ++i) {
         // Adds one back to restore the one-based values of the file.
         file.writeInt(this.firstChunks[i] + 1);
         file.writeInt(this.samplesPerChunk[i]);
         file.writeInt(this.sampleDescIndexes[i] + 1);
      }

   }
}

/*
 * Chunk offset table box that stores one file offset per chunk and is typed "stco" with 4-byte
 * entries or "co64" with 8-byte entries. Each entry may carry a LongValue base and an adjust flag;
 * write adds the base's current value to adjusted entries, so offsets can be shifted after they
 * were added. addOffset switches the type to co64 when an offset or its adjusted sum passes the
 * 32-bit range, and init sets the entry width that getSize, read and write use.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class ChunkOffsetBox extends FullBox {
   public int entryCount = 0;
   /**
    * offsets, samples and adjustFlags are parallel arrays indexed by entry, and entryCount tells
    * how many slots are in use.
    */
   private long[] offsets = new long[64];
   private LongValue[] samples = new LongValue[64];
   private boolean[] adjustFlags = new boolean[64];
   private int offsetSize = 4;

   public ChunkOffsetBox() throws AtomException {
      super();
      super.init(null, "stco", null);
   }

   public int addOffset(long offset, boolean adjust, LongValue base) throws AtomException {
      // All three arrays grow together so one index stays valid across them; e.g. the 65th entry
      // doubles capacity from 64 to 128.
      while (this.offsets.length <= this.entryCount) {
         this.offsets = ArrayUtils.growArray(this.offsets);
         this.samples = ArrayUtils.growArray(this.samples);
         this.adjustFlags = ArrayUtils.growArray(this.adjustFlags);
      }

      this.offsets[this.entryCount] = offset;
      this.samples[this.entryCount] = base;
      this.adjustFlags[this.entryCount] = adjust;
      ++this.entryCount;
      // Switch to 64-bit offsets once an offset no longer fits in 32 bits.
      if (this.offsetSize == 4) {
         if (offset > 4294967295L) {
            this.init(super.getParent(), "co64", null);
         } else if (adjust && offset + base.value > 4294967295L) {
            this.init(super.getParent(), "co64", null);
         }
      }

      // Returns the index of the new entry.
      return this.entryCount - 1;
   }

   public long getOffset(int index) {
      return this.offsets[index];
   }

   public boolean isAdjusted(int index) {
      return this.adjustFlags[index];
   }

   /**
    * Types other than stco and co64 are rejected, and the type accepted here fixes the entry
    * width.
    */
   public void init(Box parent, String type, byte[] userType) throws AtomException {
      if (!"stco".equals(type) && !"co64".equals(type)) {
         throw new AtomException();
      }

      super.init(parent, type, userType);
      if ("stco".equals(type)) {
         this.offsetSize = 4;
      } else {
         this.offsetSize = 8;
      }
   }

   public long getSize() {
      // Adds the 4-byte count field plus one fixed-width slot per entry, e.g. 10 co64 entries add
      // 4 + 80 bytes.
      return super.getSize() + 4L + (long) (this.offsetSize * this.entryCount);
   }

   public long read(DataInput input, long offset, long size) throws IOException, AtomException {
      offset = super.read(input, offset, size);
      if (size - offset < 4L) {
         throw new IOException();
      }

      int count = input.readInt();
      // Running init again with the current type sets offsetSize to match the type the box already
      // has.
      if (this.getType().equals("stco")) {
         this.init(super.getParent(), "stco", null);
      } else {
         this.init(super.getParent(), "co64", null);
      }

      // Rejects a negative count or one whose entries would run past the box; the long products
      // keep the check from overflowing.
      if (count < 0 || (long) count * (long) this.offsetSize > size - offset - 4L) {
         throw new AtomException();
      }

      this.entryCount = count;
      this.offsets = new long[this.entryCount];
      this.samples = new LongValue[this.entryCount];
      this.adjustFlags = new boolean[this.entryCount];

      for (int i = 0; i < this.entryCount; ++i) {
         this.samples[i] = null;
         this.adjustFlags[i] = false;
         if (this.offsetSize == 4) {
            // The mask reads the 32-bit field as unsigned, so 0xFFFFFFFF becomes 4294967295 rather
            // than -1.
            this.offsets[i] = (long) input.readInt() & 4294967295L;
         } else {
            this.offsets[i] = input.readLong();
         }
      }

      return offset + 4L + (long) (this.offsetSize * this.entryCount);
   }

   public String toString() {
      return (new StringBuffer()).append("ChunkOffset").append(" Type: ").append(this.getType()).append(" ").append(super.toString()).append(" count: ").append(this.entryCount).toString();
   }

   public void write(RandomAccessFile file) throws IOException, AtomException {
      super.write(file);
      file.writeInt(this.entryCount);

      for (int i = 0; i < this.entryCount; ++i) {
         long value = this.offsets[i];
         if (this.adjustFlags[i]) {
            // Adjusted entries are resolved only here, with the base value current at write time.
            value += this.samples[i].value;
         }

         if (this.offsetSize == 4) {
            file.writeInt((int) value);
         } else {
            file.writeLong(value);
         }
      }

   }
}

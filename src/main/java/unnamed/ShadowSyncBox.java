/*
 * Shadow sync table box (stsh) that maps a sample number to a sync sample number, keeping both
 * zero-based as keys and values of a Hashtable. read converts each stored pair from one-based, and
 * addMapping replaces any earlier mapping for the same sample. write emits the pairs in the
 * table's enumeration order with one added back, so the written order can differ from the order in
 * which pairs were read or added.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Enumeration;
import java.util.Hashtable;

public class ShadowSyncBox extends FullBox {
   private Hashtable map = new Hashtable();

   public ShadowSyncBox()
           throws AtomException {
      super();
      super.init(null, "stsh", null);
   }

   public long getSize() {
      return super.getSize() + 4L + (long) (8 * map.size());
   }

   public long read(DataInput in, long offset, long size)
           throws IOException, AtomException {
      offset = super.read(in, offset, size);
      int entries = in.readInt();
      // Each pair takes two ints, 8 bytes; a negative count or one that would overrun the box is
      // rejected before any pair is read.
      if (entries < 0 || (long) entries * 8L > size - offset - 4L) {
         throw new AtomException();
      }
      int i = 0;
      while (i < entries) {
         int sample = in.readInt() - 1;
         Integer key = new Integer(sample);
         sample = in.readInt() - 1;
         Integer sampleObj = new Integer(sample);
         // A sample number repeated in the input keeps only its last pair, so getSize can then
         // count fewer entries than were read.
         map.put(key, sampleObj);
         i++;
      }
      return offset + 4L + (long) (8 * entries);
   }

   public void addMapping(int sampleNumber, int syncSampleNumber) {
      Integer sampleNumberInt = new Integer(sampleNumber);
      Integer syncSampleNumberInt = new Integer(syncSampleNumber);
      if (map.containsKey(sampleNumberInt)) {
         map.remove(sampleNumberInt);
      }
      map.put(sampleNumberInt, syncSampleNumberInt);
   }

   @Override
   public String toString() {
      StringBuffer string = new StringBuffer("ShadowSyncSample ");
      string.append(super.toString());
      string.append(" ShadowSyncSample count: ");
      string.append(map.size());
      return string.toString();
   }

   @Override
   public void write(RandomAccessFile file) throws IOException, AtomException {
      super.write(file);
      file.writeInt(map.size());
      Enumeration e = map.keys();
      while (e.hasMoreElements()) {
         Integer sample = (Integer) e.nextElement();
         Integer syncSample = (Integer) map.get(sample);
         file.writeInt(sample.intValue() + 1);
         file.writeInt(syncSample.intValue() + 1);
      }
   }
}

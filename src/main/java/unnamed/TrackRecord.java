/*
 * Type-2 record with a track id, timescale and running duration. addDuration adds to the duration
 * and sets the marker to -1, which write emits as the byte 0xFF; the id is written as a short,
 * followed by the timescale, the duration and two shorts of 1.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

public class TrackRecord extends Record {
   private int marker = 0;
   private final int id;
   private final int timeScale;
   private int duration;

   public TrackRecord(int id, int timeScale, int duration) {
      super(2);
      this.id = id;
      this.timeScale = timeScale;
      this.duration = duration;
   }

   public void addDuration(int amount) {
      this.marker = -1;
      this.duration += amount;
   }

   public void writeBody(RandomAccessFile file) throws IOException {
      file.write(this.marker);
      file.writeShort(this.id);
      file.writeInt(this.timeScale);
      file.writeInt(this.duration);
      file.writeShort(1);
      file.writeShort(1);
   }
}

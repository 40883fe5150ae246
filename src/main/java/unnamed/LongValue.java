package unnamed;

/**
 * A long held by reference, so a value such as the base of the chunk offsets can be set after the
 * entries that share it are made.
 */
public class LongValue {
   /**
    * Shared by reference, so a change is seen by every holder.
    */
   public long value;

   public LongValue(long value) {
      this.value = value;
   }
}

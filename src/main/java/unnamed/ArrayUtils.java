/*
 * Static helpers: toMacTime turns a Date into whole seconds plus a fixed offset, and each
 * growArray overload returns a new array of twice the length, with the old elements at the front
 * and default values after them.
 */
package unnamed;

import java.util.Date;

public class ArrayUtils {
   public static long toMacTime(Date time) {
      // Milliseconds are cut to whole seconds before the offset is added, so Date(0) gives
      // 2082844800 and Date(1999) gives 2082844801.
      return time.getTime() / 1000 + 2082844800L;
   }

   public static int[] growArray(int[] array) {
      int length = array.length;
      int[] grown = new int[length * 2];
      System.arraycopy(array, 0, grown, 0, length);
      return grown;
   }

   public static long[] growArray(long[] array) {
      int length = array.length;
      long[] grown = new long[length * 2];
      System.arraycopy(array, 0, grown, 0, length);
      return grown;
   }

   public static LongValue[] growArray(LongValue[] array) {
      int length = array.length;
      LongValue[] grown = new LongValue[length * 2];
      System.arraycopy(array, 0, grown, 0, length);
      return grown;
   }

   public static short[] growArray(short[] array) {
      int length = array.length;
      short[] grown = new short[length * 2];
      System.arraycopy(array, 0, grown, 0, length);
      return grown;
   }

   public static boolean[] growArray(boolean[] array) {
      int length = array.length;
      boolean[] grown = new boolean[2 * length];
      System.arraycopy(array, 0, grown, 0, length);
      return grown;
   }
}

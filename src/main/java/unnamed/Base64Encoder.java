package unnamed;

import java.util.Arrays;
import java.util.Base64;

/**
 * Base64 text of the first bytes of an array, for the data URIs of the SDP.
 */
public class Base64Encoder {
   public static String encode(int length, byte[] data) {
      // copyOf pads with zero bytes when length exceeds data.length; a negative length throws.
      return Base64.getEncoder().encodeToString(Arrays.copyOf(data, length));
   }
}

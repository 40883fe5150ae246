package unnamed;

/**
 * Text comparison for the SDP parameter names, which are matched without regard to case.
 */
public class Strings {
   public static boolean matches(String text, String name) {
      // Only case is ignored: "Rtpmap" matches "rtpmap"; a null text throws NullPointerException.
      return text.equalsIgnoreCase(name);
   }
}

package unnamed;

/**
 * Text to and from single-byte (ISO 8859-1) characters, as box names and types are stored.
 */
public class Ascii {

    public static String decode(byte[] bytes, int offset, int length) {
        char[] chars = new char[length];
        // The & 0xff keeps bytes above 127 from becoming negative chars.
        for (int i = 0; i < length; i++)
            chars[i] = (char) (bytes[offset + i] & 0xff);
        return new String(chars);
    }

    public static byte[] encode(String s) {
        byte[] bytes = new byte[s.length()];
        // Chars above 0xFF keep only their low byte, so only ISO 8859-1 text round-trips.
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) s.charAt(i);
        return bytes;
    }
}

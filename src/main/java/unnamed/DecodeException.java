package unnamed;

/**
 * Malformed or unencodable BIFS data; the code also names it FormatException.
 */
public class DecodeException extends Exception {
}

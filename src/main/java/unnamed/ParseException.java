package unnamed;

/**
 * A descriptor or sample entry whose bytes do not parse.
 */
public class ParseException extends Exception {
}

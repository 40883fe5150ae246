package unnamed;

/**
 * Malformed or unencodable BIFS data, met while coding or decoding a scene.
 */
public class DecodeException extends Exception {
}

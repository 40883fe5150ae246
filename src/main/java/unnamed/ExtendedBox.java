package unnamed;

/**
 * A user data box of an extended (uuid) type, kept as read.
 */
public class ExtendedBox extends RawBox {
}

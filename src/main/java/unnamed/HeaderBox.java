package unnamed;

/**
 * An iodh box of the user data, kept as read.
 */
public class HeaderBox extends RawBox {
}

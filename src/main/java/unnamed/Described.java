package unnamed;

/**
 * Marks elements that may carry descriptive attributes (title, alt, longdesc).
 */
public interface Described
{
}

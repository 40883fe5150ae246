package unnamed;

/**
 * Transformation child of a media element.
 */
public interface Transformation
{
}

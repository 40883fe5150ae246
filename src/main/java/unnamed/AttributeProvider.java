package unnamed;

/**
 * Marks elements whose attributes become fields of an XMT-A node and may be animated by name.
 */
public interface AttributeProvider
{
}

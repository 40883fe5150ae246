package unnamed;

/**
 * Marks meta elements; media placed under one may not name a region.
 */
public interface MetaHolder
{
}

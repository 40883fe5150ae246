package unnamed;

/**
 * Marks elements placed in time by their own begin and end or by their time container.
 */
public interface Locatable
{
}

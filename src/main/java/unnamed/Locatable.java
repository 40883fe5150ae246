package unnamed;

/**
 * Element placed in time by its own begin and end or by its time container.
 */
public interface Locatable
{
	public Vector2 getTimeRange();
}

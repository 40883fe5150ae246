package unnamed;

/**
 * Element that sets the line width of its media element and may change its bounds.
 */
public interface ScaledElement
{
	public static double getDefaultScale()
	{
		return 1.0;
	}

	public double getScale();

	/** Changes the range {min, max} in place; false when the result is not usable. */
	public boolean validateBounds(Vector2[] range, boolean isFallback);
}

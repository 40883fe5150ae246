package unnamed;

/**
 * Implemented by elements that provide a surface name.
 */
public abstract interface SurfaceNamed
{
	/**
	 * Returns the surface name for the given key.
	 */
	public abstract String getSurfaceName(ElementKey paramElementKey);
}

package unnamed;

/**
 * Outline child of a material.
 */
public interface Outline
{
	/**
	 * Width of the outline line; OutlineElement gives the fallback.
	 */
	public double getOutlineWidth();
}

package unnamed;

/**
 * XMT-O <region>: a rectangle of the scene (left, top, width, height in pixels, nested regions
 * relative to their parent) in which media are centered. StylePass sets its place in the scene.
 */
public class RegionElement extends ConvertElement implements TimeContainer
{
	/** Left, top, width and height in the scene, in pixels. */
	public double x, y, width, height;
}

package unnamed;

/**
 * XMT-O <outline>: the line (color, width) drawn around its material's shape.
 */
public class OutlineElement extends ConvertElement implements Outline
{
	public double getOutlineWidth()
	{
		// A missing or unreadable width falls back to the default scale, not zero.
		try {
			return Double.parseDouble(getAttribute("width"));
		}
		catch (Exception e) {
			return ScaledElement.getDefaultScale();
		}
	}
}

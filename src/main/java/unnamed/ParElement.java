package unnamed;

/**
 * XMT-O <par>: children play at the same time.
 */
public class ParElement extends ConditionalAttributesNode implements TimeContainer
{
	public Vector2 getRange()
	{
		return new Vector2(begin, end);
	}
}

package unnamed;

/**
 * XMT-O <group>: a group of media placed and timed together.
 */
public class GroupElement extends ConditionalAttributesNode implements TimeContainer
{
	public Vector2 getRange()
	{
		return new Vector2(begin, end);
	}
}

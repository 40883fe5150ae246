package unnamed;

/**
 * XMT-O <seq>: children play one after the other.
 */
public class SeqElement extends ConditionalAttributesNode implements Sequence
{
	public Vector2 getRange()
	{
		return new Vector2(begin, end);
	}
}

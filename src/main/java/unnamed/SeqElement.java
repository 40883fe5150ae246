package unnamed;

/**
 * XMT-O <seq>: children play one after the other.
 */
public class SeqElement extends ConditionalAttributesNode implements Sequence
{
}

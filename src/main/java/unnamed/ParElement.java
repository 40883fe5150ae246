package unnamed;

/**
 * XMT-O <par>: children play at the same time.
 */
public class ParElement extends ConditionalAttributesNode implements TimeContainer
{
}

package unnamed;

/**
 * XMT-O <group>: a group of media placed and timed together.
 */
public class GroupElement extends ConditionalAttributesNode implements TimeContainer
{
}

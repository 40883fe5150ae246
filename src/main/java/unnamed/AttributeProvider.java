package unnamed;

/**
 * Element whose attributes become fields of an XMT-A node and may be animated by name.
 */
public interface AttributeProvider
{
	/** XMT-A field type of the attribute, 0 when the attribute is unknown. */
	public int getFieldType(String attribute);

	/** XMT-A field that an animation of the attribute sets. */
	public String getEmissiveFieldName(String attribute);

	/** Current value of the attribute, or its default. */
	public String getFieldValue(String attribute);

	/** DEF name of the XMT-A node holding the attribute. */
	public String getAttributeName(String attribute, ElementKey key);
}

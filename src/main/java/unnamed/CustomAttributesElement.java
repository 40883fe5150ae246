package unnamed;

/**
 * XMT-O <customAttributes>: holds the customTest definitions.
 */
public class CustomAttributesElement extends ConvertElement
{
}

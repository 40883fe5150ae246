package unnamed;

/**
 * XMT-O <texture>: an image laid on its shape.
 */
public class TextureElement extends ConvertElement
{
}

package unnamed;

/**
 * XMT-O <fontStyle>: the font of its string.
 */
public class FontStyleElement extends ConvertElement
{
}

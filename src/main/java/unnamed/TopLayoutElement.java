package unnamed;

/**
 * XMT-O <topLayout>: the scene size and background.
 */
public class TopLayoutElement extends ConvertElement
{
}

package unnamed;

/**
 * XMT-O <head>.
 */
public class HeadElement extends ConvertElement
{
}

package unnamed;

/**
 * XMT-O <chromakey>: a key color made transparent in its media's image.
 */
public class ChromaKeyElement extends ConvertElement
{
}

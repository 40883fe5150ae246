package unnamed;

/**
 * XMT-O <string>: lines of text (textLines).
 */
public class StringElement extends MediaElement
{
}

package unnamed;

/**
 * XMT-O <use>: shows again the element named by href.
 */
public class UseElement extends MediaElement
{
}

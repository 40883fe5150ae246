package unnamed;

/**
 * XMT-O <xmtaMedia>: XMT-A nodes written as they stand. Its content is XMT-A, so no XMT-O
 * elements are made from it.
 */
public class XmtaMediaElement extends MediaElement
{
	/**
	 * Reporting no children keeps the XMT-A content from being read as XMT-O elements.
	 */
	public boolean hasChildren()
	{
		return false;
	}
}

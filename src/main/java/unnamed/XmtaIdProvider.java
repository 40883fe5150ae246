package unnamed;

/**
 * Element that gives its XMT-A node a DEF name.
 */
public interface XmtaIdProvider
{
	public String getXmtaId(ElementKey key);
}

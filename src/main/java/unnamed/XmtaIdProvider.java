package unnamed;

/**
 * Marks elements that give their XMT-A node a DEF name.
 */
public interface XmtaIdProvider
{
}

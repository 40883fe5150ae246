package unnamed;

/**
 * Key under which an element caches the XMT-A names it generates, one set of names per key.
 */
public interface ElementKey
{
}

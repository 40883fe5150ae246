package unnamed;

/**
 * XMT-O <lines>: an indexed line set.
 */
public class LinesElement extends IndexedColorCoordNode
{
}

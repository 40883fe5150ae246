package unnamed;

/**
 * XMT-O <polygons>: an indexed face set.
 */
public class PolygonsElement extends IndexedColorCoordNode
{
}

package unnamed;

/**
 * XMT-O <points>: a point set.
 */
public class PointsElement extends IndexedColorCoordNode
{
}

package unnamed;

/**
 * XMT-O <curve>: a curve through its points.
 */
public class CurveElement extends IndexedColorCoordNode
{
}

package unnamed;

/**
 * XMT-O <hotspots>: clickable areas of its media; not written.
 */
public class HotspotsElement extends ConvertElement
{
}

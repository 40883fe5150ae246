package unnamed;

/**
 * XMT-O <backdrop>: a background color or image behind its region or the scene.
 */
public class BackdropElement extends MediaElement
{
}

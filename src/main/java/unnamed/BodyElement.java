package unnamed;

/**
 * XMT-O <body>: its children play at the same time, from the start of the scene.
 */
public class BodyElement extends ConvertElement implements TimeContainer
{
}

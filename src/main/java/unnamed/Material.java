package unnamed;

/**
 * Map node: writes the XMT-A nodes for one kind of XMT-O element. The mappers pair each tree
 * class with one of these and call it once per element of that class.
 */
public interface Material
{
	/**
	 * The parts an element gets let later maps find the nodes made.
	 */
	public void map(BaseMapper mapper, ConvertElement element);
}

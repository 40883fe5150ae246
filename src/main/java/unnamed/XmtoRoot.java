package unnamed;

/**
 * XMT-O root element. Holds the main nodes of the XMT-A document written for it (the Body
 * and the Scene of its first Replace) and the scene size in pixels. After insertion it writes
 * the transitions and the timed commands, in time order, into the Body. It is also the key under
 * which elements keep the names they give their XMT-A nodes.
 */
public class XmtoRoot extends ConvertElement implements ElementKey
{
	/**
	 * Both are set by XmtoRootMap. isPostTraversable writes into body, so the root must be mapped
	 * first.
	 */
	public AttributeMap body;
	public AttributeMap scene;

	/** Scene size in pixels, from topLayout. */
	public double width = 0;
	/**
	 * Both stay 0 until topLayout sets them.
	 */
	public double height = 0;

	/**
	 * If super refuses, nothing is written. Transitions go in before the scheduler's timed
	 * commands.
	 */
	public boolean isPostTraversable()
	{
		if (!super.isPostTraversable()) {
			return false;
		}
		// Transitions are optional; with no mapper only the timed commands are written.
		if (converter.transitionMapper != null) {
			converter.transitionMapper.write();
		}
		converter.timeScheduler.writeTo(body);
		return true;
	}
}

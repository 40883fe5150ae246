package unnamed;

import java.util.Vector;

/**
 * Base of the transition writers: they add to a command field the XMT-A nodes and routes that
 * play one transition of the node useId inside the node targetNode.
 */
public abstract class AnimationBase
{
	/** The XMT-A document. */
	public ResourceLoader loader;

	/** Where the writer puts its command. */
	public NodeField field;

	/** DEF of the node the transition is inserted into. */
	public String targetNode;

	/** DEF of the node the transition shows. */
	public String useId;

	public String type;

	public String typePrefix;

	/** Length in seconds. */
	public double duration = 1.0;

	public boolean loop = false;

	/** False plays the transition backwards. */
	public boolean forward = true;

	/** Progress at start and at end, 0 to 1. */
	public double startX = 0.0;
	public double startY = 1.0;

	/** The transition's params, NameValue. */
	public Vector attributes = new Vector();

	/** Takes a type the writer knows; reverse gives its opposite. */
	public abstract void setType(String type, boolean reverse) throws UnknownTypeException;

	public abstract boolean buildScene();
}

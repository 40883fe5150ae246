package unnamed;

import java.util.EventObject;

/**
 * Tells which option of an options model changed, by its index.
 */
public class IndexEvent extends EventObject {
	/**
	 * Position of the changed option among the model's options.
	 */
	public int index;

	public IndexEvent(Object source, int index) {
		super(source);
		this.index = index;
	}
}

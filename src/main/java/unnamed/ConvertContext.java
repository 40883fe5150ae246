package unnamed;

import java.util.Hashtable;

/**
 * State of one conversion shared by its elements and passes: the converter that owns it, the
 * XMT-O document path, the custom test values given by the user, and the state the passes leave
 * for each other.
 */
public class ConvertContext
{
	/** The converter running with this context; set at the start of each convert. */
	public Xmto2XmtaConverter owner = null;

	/** Path of the XMT-O document, against which relative src values are resolved. */
	public String path = null;

	/** User values of custom tests: test id to Boolean. */
	private Hashtable customTestValues = new Hashtable(89);

	/** Results of the custom tests decided by the passes, test id to Boolean; cleared by reset. */
	public Hashtable state = new Hashtable(89);

	public void setCustomTestValues(Hashtable values)
	{
		// The table is kept as given, not copied. It must not be null and must hold Booleans,
		// because getCustomTestValue reads and casts it.
		this.customTestValues = values;
	}

	/** The user's value for a custom test, or null when none was given. */
	public Boolean getCustomTestValue(String id)
	{
		return (Boolean) customTestValues.get(id);
	}

	public void reset()
	{
		// Only the pass results are cleared. Owner, path and custom values stay.
		state.clear();
	}
}

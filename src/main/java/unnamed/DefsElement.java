package unnamed;

/**
 * Base of the elements that describe their parent media rather than being media (material): they
 * give the line width of the media and leave its bounds as they are.
 */
public abstract class DefsElement extends ConvertElement implements ScaledElement
{
	/** Default field values of the XMT-A nodes these elements write. */
	protected Defaults defaults = new Defaults();

	public boolean validateBounds(Vector2[] range, boolean isFallback)
	{
		// These elements never limit the media's bounds, so every range is accepted.
		return true;
	}

	/**
	 * Default field values of XMT-A nodes (ISO/IEC 14496-11) that the elements read when their own
	 * attribute is not set.
	 */
	public class Defaults
	{
		/**
		 * Each row is a node name followed by name/value pairs.
		 */
		private final String[][] table = {
			{ "Material2D", "filled", "false" },
		};

		/** A node holding the default values of the named node type. */
		public AttributeMap lookup(String nodeName)
		{
			// A node of an unlisted type comes back with no attributes set.
			AttributeMap node = loader.createNode(nodeName);
			for (int i = 0; i < table.length; i++) {
				if (table[i][0].equals(nodeName)) {
					// The j + 1 bound skips a trailing name that has no value.
					for (int j = 1; j + 1 < table[i].length; j += 2) {
						node.setAttribute(table[i][j], table[i][j + 1]);
					}
				}
			}
			return node;
		}
	}
}

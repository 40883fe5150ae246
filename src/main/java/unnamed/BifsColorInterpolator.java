package unnamed;

/**
 * ColorInterpolator (node type 18); a null default means none.
 */
public class BifsColorInterpolator extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null
	};

	public BifsColorInterpolator() {
		super(18, properties);
	}
}

package unnamed;

/**
 * Conditional (node type 21); a null default means none.
 */
public class BifsConditional extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null
	};

	public BifsConditional() {
		super(21, properties);
	}
}

package unnamed;

/**
 * Inline (node type 51); a null default means none.
 */
public class BifsInline extends Node {

	/**
	 * The single field has no default value.
	 */
	private static final FieldCodec[] properties = {
		null
	};

	public BifsInline() {
		super(51, properties);
	}
}

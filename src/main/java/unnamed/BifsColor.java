package unnamed;

/**
 * Color (node type 17); a null default means none.
 */
public class BifsColor extends Node {

	/**
	 * The single field has no default value.
	 */
	private static final FieldCodec[] properties = {
		null
	};

	public BifsColor() {
		super(17, properties);
	}
}

package unnamed;

/**
 * Background2D (node type 11); a null default means none.
 */
public class BifsBackground2D extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		null,
		new RgbValue(0F, 0F, 0F),
		null,
		null
	};

	public BifsBackground2D() {
		super(11, properties);
	}
}

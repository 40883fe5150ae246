package unnamed;

/**
 * Text (node type 88); a null default means none.
 */
public class BifsText extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new FloatField(0F)
	};

	public BifsText() {
		super(88, properties);
	}
}

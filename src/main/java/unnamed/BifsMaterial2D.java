package unnamed;

/**
 * Material2D (node type 59); a null default means none.
 */
public class BifsMaterial2D extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		new RgbValue(0.8F, 0.8F, 0.8F),
		new BooleanArgument(false),
		null,
		new FloatField(0F)
	};

	public BifsMaterial2D() {
		super(59, properties);
	}
}

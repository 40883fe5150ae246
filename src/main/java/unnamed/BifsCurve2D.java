package unnamed;

/**
 * Curve2D (node type 27); a null default means none.
 */
public class BifsCurve2D extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		null,
		new FloatField(0.5F),
		null
	};

	public BifsCurve2D() {
		super(27, properties);
	}
}

package unnamed;

/**
 * CoordinateInterpolator2D (node type 26); a null default means none.
 */
public class BifsCoordinateInterpolator2D extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null
	};

	public BifsCoordinateInterpolator2D() {
		super(26, properties);
	}
}

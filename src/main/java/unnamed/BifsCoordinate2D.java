package unnamed;

/**
 * Coordinate2D (node type 24); a null default means none.
 */
public class BifsCoordinate2D extends Node {

	/**
	 * The single field has no default value.
	 */
	private static final FieldCodec[] properties = {
		null
	};

	public BifsCoordinate2D() {
		super(24, properties);
	}
}

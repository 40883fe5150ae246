package unnamed;

/**
 * IndexedFaceSet2D (node type 48); a null default means none.
 */
public class BifsIndexedFaceSet2D extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		new BooleanArgument(true),
		new BooleanArgument(true),
		null,
		null
	};

	public BifsIndexedFaceSet2D() {
		super(48, properties);
	}
}

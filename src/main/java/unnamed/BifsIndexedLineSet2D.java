package unnamed;

/**
 * IndexedLineSet2D (node type 50); a null default means none.
 */
public class BifsIndexedLineSet2D extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null,
		null,
		new BooleanArgument(true),
		null
	};

	public BifsIndexedLineSet2D() {
		super(50, properties);
	}
}

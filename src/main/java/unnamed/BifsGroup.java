package unnamed;

/**
 * Group (node type 45), linking children into slot 2; a null default means none.
 */
public class BifsGroup extends IndexedBlock {

	/**
	 * All three fields, the children slot 2 among them, have no default.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null
	};

	public BifsGroup() {
		super(45, properties, 2);
	}
}

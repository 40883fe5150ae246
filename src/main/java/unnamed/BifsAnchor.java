package unnamed;

/**
 * Anchor (node type 0), linking children into slot 2; a null default means none.
 */
public class BifsAnchor extends IndexedBlock {

	/**
	 * Entries follow field order; the children slot, index 2, has none.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new SFString(""),
		null,
		null,
		null
	};

	public BifsAnchor() {
		super(0, properties, 2);
	}
}

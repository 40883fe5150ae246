package unnamed;

/**
 * Form (node type 44), linking children into slot 2; a null default means none.
 */
public class BifsForm extends IndexedBlock {

	/**
	 * Entries follow field order; the children slot, index 2, has none.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new Vector2F(-1F, -1F),
		null,
		null,
		null
	};

	public BifsForm() {
		super(44, properties, 2);
	}
}

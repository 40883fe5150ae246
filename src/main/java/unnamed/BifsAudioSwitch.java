package unnamed;

/**
 * AudioSwitch (node type 9), linking children into slot 2; a null default means none.
 */
public class BifsAudioSwitch extends IndexedBlock {

	/**
	 * Entries follow field order; the children slot, index 2, has none.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null,
		new IntField(1),
		null
	};

	public BifsAudioSwitch() {
		super(9, properties, 2);
	}
}

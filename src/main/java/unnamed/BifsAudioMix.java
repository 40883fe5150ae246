package unnamed;

/**
 * AudioMix (node type 7), linking children into slot 2; a null default means none.
 */
public class BifsAudioMix extends IndexedBlock {

	/**
	 * Entries follow field order; the children slot, index 2, has none.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new IntField(1),
		null,
		new IntField(1),
		null
	};

	public BifsAudioMix() {
		super(7, properties, 2);
	}
}

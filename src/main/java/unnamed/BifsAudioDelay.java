package unnamed;

/**
 * AudioDelay (node type 5), linking children into slot 2; a null default means none.
 */
public class BifsAudioDelay extends IndexedBlock {

	/**
	 * Entries follow field order; the children slot, index 2, has none.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new DoubleValue(0),
		new IntField(1),
		null
	};

	public BifsAudioDelay() {
		super(5, properties, 2);
	}
}

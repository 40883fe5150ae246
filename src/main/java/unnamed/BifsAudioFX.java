package unnamed;

/**
 * AudioFX (node type 6), linking children into slot 2; a null default means none.
 */
public class BifsAudioFX extends IndexedBlock {

	/**
	 * Entries follow field order; the children slot, index 2, has none.
	 */
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new SFString(""),
		new SFString(""),
		null,
		new IntField(1),
		null
	};

	public BifsAudioFX() {
		super(6, properties, 2);
	}
}

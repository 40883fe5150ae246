package unnamed;

/**
 * AudioBuffer (node type 3), linking children into slot 4; a null default means none.
 */
public class BifsAudioBuffer extends IndexedBlock {

	/**
	 * Entries follow field order; the children slot, index 4, is null.
	 */
	private static final FieldCodec[] properties = {
		new BooleanArgument(false),
		new FloatField(1F),
		new DoubleValue(0),
		new DoubleValue(0),
		null,
		new IntField(1),
		null,
		new FloatField(0F),
		null,
		null
	};

	public BifsAudioBuffer() {
		super(3, properties, 4);
	}
}

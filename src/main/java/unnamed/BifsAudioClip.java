package unnamed;

/**
 * AudioClip (node type 4); a null default means none.
 */
public class BifsAudioClip extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		new SFString(""),
		new BooleanArgument(false),
		new FloatField(1F),
		new DoubleValue(0),
		new DoubleValue(0),
		null,
		null,
		null
	};

	public BifsAudioClip() {
		super(4, properties);
	}
}

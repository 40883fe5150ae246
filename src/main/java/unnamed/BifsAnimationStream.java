package unnamed;

/**
 * AnimationStream (node type 1); a null default means none.
 */
public class BifsAnimationStream extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		new BooleanArgument(false),
		new FloatField(1F),
		new DoubleValue(0),
		new DoubleValue(0),
		null,
		null,
		null
	};

	public BifsAnimationStream() {
		super(1, properties);
	}
}

package unnamed;

/**
 * DiscSensor (node type 31); a null default means none.
 */
public class BifsDiscSensor extends Node {

	/**
	 * Entry i holds the default of field i, in field order.
	 */
	private static final FieldCodec[] properties = {
		new BooleanArgument(true),
		new BooleanArgument(true),
		new FloatField(-1F),
		new FloatField(0F),
		new FloatField(0F),
		null,
		null,
		null
	};

	public BifsDiscSensor() {
		super(31, properties);
	}
}

package unnamed;

/**
 * Circle (node type 15); a null default means none.
 */
public class BifsCircle extends Node {

	/**
	 * The single entry is the default of the only field.
	 */
	private static final FieldCodec[] properties = {
		new FloatField(1F)
	};

	public BifsCircle() {
		super(15, properties);
	}
}

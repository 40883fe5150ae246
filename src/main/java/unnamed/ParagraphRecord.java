/*
 * Passes 110 and six slots to Node, defaulting to two booleans, black and three zero floats.
 */
package unnamed;

public class ParagraphRecord extends Node {
	private static final FieldCodec[] properties = {
		new BooleanArgument(true),
		new BooleanArgument(true),
		new RgbValue(0F, 0F, 0F),
		new FloatField(0F),
		new FloatField(0F),
		new FloatField(0F)
	};

	public ParagraphRecord() {
		super(110, properties);
	}
}

/*
 * Gives Valuator, node type 95, its field defaults by position. Only a middle run has defaults:
 * four fields default to 1, four to 0 and one to false, and every other field has none.
 */
package unnamed;

/**
 * Valuator (node type 95); a null default means none.
 */
public class BifsValuator extends Node {

	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		new FloatField(1F),
		new FloatField(1F),
		new FloatField(1F),
		new FloatField(1F),
		new FloatField(0F),
		new FloatField(0F),
		new FloatField(0F),
		new FloatField(0F),
		new BooleanArgument(false),
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null,
		null
	};

	public BifsValuator() {
		super(95, properties);
	}
}

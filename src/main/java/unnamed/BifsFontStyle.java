/*
 * Gives FontStyle, node type 43, its field defaults in field order. The two list fields default to
 * the single strings SERIF and BEGIN.
 */
package unnamed;

/**
 * FontStyle (node type 43); a null default means none.
 */
public class BifsFontStyle extends Node {

	private static final FieldCodec[] properties = {
		new FieldList(new SFString("SERIF")),
		new BooleanArgument(true),
		new FieldList(new SFString("BEGIN")),
		new SFString(""),
		new BooleanArgument(true),
		new FloatField(1F),
		new FloatField(1F),
		new SFString("PLAIN"),
		new BooleanArgument(true)
	};

	public BifsFontStyle() {
		super(43, properties);
	}
}

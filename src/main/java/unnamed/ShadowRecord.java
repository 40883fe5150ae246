/*
 * Passes 68 and eight slots to Node; two booleans and three zero vectors have defaults.
 */
package unnamed;

public class ShadowRecord extends Node {
	private static final FieldCodec[] properties = {
		new BooleanArgument(true),
		new BooleanArgument(true),
		new Vector2F(0F, 0F),
		new Vector2F(0F, 0F),
		new Vector2F(0F, 0F),
		null,
		null,
		null
	};

	public ShadowRecord() {
		super(68, properties);
	}
}

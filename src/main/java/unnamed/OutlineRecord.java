/*
 * Passes 74 and eight slots to Node; two vectors and a boolean have defaults.
 */
package unnamed;

public class OutlineRecord extends Node {
	private static final FieldCodec[] properties = {
		new Vector2F(0F, 0F),
		new Vector2F(0F, 0F),
		new BooleanArgument(true),
		null,
		null,
		null,
		null,
		null
	};

	public OutlineRecord() {
		super(74, properties);
	}	
}

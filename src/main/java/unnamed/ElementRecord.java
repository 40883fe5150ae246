/*
 * Passes 57 and seven property slots to Node, with boolean, vector and empty-string defaults.
 */
package unnamed;

public class ElementRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		new BooleanArgument(true),
		new Vector4F(0F, 0F, 1.0F, 0F),
		new Vector3F(0F, 0F, 1.0F),
		new SFString(""),
		null,
		null
	};

	public ElementRecord() {
		super(57, properties);
	}	
}

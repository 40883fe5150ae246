/*
 * Passes 77 and one slot defaulting to the pair (2, 2) to Node.
 */
package unnamed;

public class SizeRecord extends Node {
	private static final FieldCodec[] properties = {
		new Vector2F(2F, 2F)
	};

	public SizeRecord() {
		super(77, properties);
	}	
}

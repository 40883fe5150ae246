/*
 * Passes 89 and a single property slot with no default to Node.
 */
package unnamed;

public class LayerRecord extends Node {
	private static final FieldCodec[] properties = {
		null
	};

	public LayerRecord() {
		super(89, properties);
	}	
}

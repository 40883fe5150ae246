/*
 * Passes 71 and two property slots, neither with a default, to Node.
 */
package unnamed;

public class GlowRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		null
	};

	public GlowRecord() {
		super(71, properties);
	}	
}

/*
 * Passes 78 and four property slots, none with a default, to Node.
 */
package unnamed;

public class MarginRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null
	};

	public MarginRecord() {
		super(78, properties);
	}
}

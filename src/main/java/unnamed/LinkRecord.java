/*
 * Passes 92 and seven slots, only the first with a default (true), to Node.
 */
package unnamed;

public class LinkRecord extends Node {
	private static final FieldCodec[] properties = {
		new BooleanArgument(true),
		null,
		null,
		null,
		null,
		null,
		null
	};

	public LinkRecord() {
		super(92, properties);
	}	
}

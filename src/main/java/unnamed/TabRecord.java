/*
 * Passes 66 and three slots, two with true defaults, to Node.
 */
package unnamed;

public class TabRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		new BooleanArgument(true),
		new BooleanArgument(true)
	};

	public TabRecord() {
		super(66, properties);
	}	
}

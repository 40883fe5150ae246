/*
 * Passes 119 and six property slots, none with a default codec, to Node.
 */
package unnamed;

public class BorderRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null,
		null,
		null
	};

	public BorderRecord() {
		super(119, properties);
	}	
}

/*
 * Passes 87 and three slots, only the middle one with an int default, to Node.
 */
package unnamed;

public class GridRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		new IntField(0),
		null
	};

	public GridRecord() {
		super(87, properties);
	}	
}

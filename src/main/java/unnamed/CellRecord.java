/*
 * Builds an IndexedBlock from 113, nine property slots with three boolean defaults, and 2.
 */
package unnamed;

public class CellRecord extends IndexedBlock {
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new BooleanArgument(true),
		new BooleanArgument(false),
		new BooleanArgument(false),
		null,
		null,
		null
	};

	public CellRecord() {
		super(113, properties, 2);
	}	
}

/*
 * Builds an IndexedBlock from 86, two slots with an int default of -1, and 0.
 */
package unnamed;

public class PaddingRecord extends IndexedBlock {
	private static final FieldCodec[] properties = {
		null,
		new IntField(-1)
	};

	public PaddingRecord() {
		super(86, properties, 0);
	}	
}

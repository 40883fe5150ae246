/*
 * Builds an IndexedBlock from 53, six slots with one vector default, and 2.
 */
package unnamed;

public class TextStyleRecord extends IndexedBlock {
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new Vector2F(-1F, -1F),
		null,
		null
	};

	public TextStyleRecord() {
		super(53, properties, 2);
	}	
}

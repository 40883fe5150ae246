/*
 * Builds an IndexedBlock from 55 and fourteen property slots, one of them a string list defaulting
 * to "BEGIN", plus 2. The remaining slots hold boolean, vector and float defaults after three null
 * ones.
 */
package unnamed;

public class LineStyleRecord extends IndexedBlock {
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new BooleanArgument(false),
		new Vector2F(-1F, -1F),
		new BooleanArgument(true),
		new FieldList(new SFString("BEGIN")),
		new BooleanArgument(true),
		new BooleanArgument(true),
		new FloatField(1F),
		new BooleanArgument(false),
		new BooleanArgument(false),
		new BooleanArgument(true),
		new FloatField(0F)
	};

	public LineStyleRecord() {
		super(55, properties, 2);
	}	
}

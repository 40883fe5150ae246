/*
 * Builds an IndexedBlock from 112, thirteen property slots with double, boolean, float, vector and
 * int-list defaults, and 2.
 */
package unnamed;

public class ImageRecord extends IndexedBlock {
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null,
		new DoubleValue(-1D),
		new DoubleValue(-1D),
		new BooleanArgument(false),
		new FloatField(1F),
		new Vector2F(1F, 1F),
		new FieldList(new IntField(0)),
		new FieldList(new IntField(0)),
		new DoubleValue(0D),
		null
	};

	public ImageRecord() {
		super(112, properties, 2);
	}	
}

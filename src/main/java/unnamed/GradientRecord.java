/*
 * Builds an IndexedBlock from 94, eight slots (three null, then vector and float defaults) and 2.
 */
package unnamed;

public class GradientRecord extends IndexedBlock {
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		new Vector2F(0F, 0F),
		new FloatField(0F),
		new Vector2F(1F, 1F),
		new FloatField(0F),
		new Vector2F(0F, 0F)
	};

	public GradientRecord() {
		super(94, properties, 2);
	}	
}

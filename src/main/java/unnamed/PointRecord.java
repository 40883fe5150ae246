/*
 * Passes 90 and four slots to Node, all with vector or float defaults.
 */
package unnamed;

public class PointRecord extends Node {
	private static final FieldCodec[] properties = {
		new Vector2F(0F, 0F),
		new FloatField(0F),
		new Vector2F(1F, 1F),
		new Vector2F(0F, 0F)
	};

	public PointRecord() {
		super(90, properties);
	}	
}

/*
 * Passes 56 and three slots to Node, defaulting to black, 0 and 1.
 */
package unnamed;

public class StrokeStyleRecord extends Node {
	/**
	 * Six names in a fixed order; an index from 0 to 5 selects one.
	 */
	public static final String dashNames[] = {
		"solid", "dash", "dot", "dash-dot", "dash-dash-dot", "dash-dot-dot"
	};

	private static final FieldCodec[] properties = {
		new RgbValue(0F, 0F, 0F),
		new IntField(0),
		new FloatField(1F)
	};

	public StrokeStyleRecord() {
		super(56, properties);
	}	
}

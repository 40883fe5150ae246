/*
 * Passes 118 and a nine-slot property table to Node; each slot holds a default codec or null.
 */
package unnamed;

public class ArrowRecord extends Node {
	private static final FieldCodec[] properties = {
		new FieldList(new IdField("")),
		new DoubleValue(-1D),
		new DoubleValue(0D),
		new FloatField(1F),
		new BooleanArgument(false),
		new BooleanArgument(true),
		new BooleanArgument(false),
		new BooleanArgument(true),
		null
	};

	public ArrowRecord() {
		super(118, properties);
	}	
}

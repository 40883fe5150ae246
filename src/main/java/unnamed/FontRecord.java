/*
 * Passes 91 and nine property slots to Node; the first five slots have double and boolean
 * defaults.
 */
package unnamed;

public class FontRecord extends Node {
	private static final FieldCodec[] properties = {
		new DoubleValue(1D),
		new BooleanArgument(true),
		new BooleanArgument(false),
		new DoubleValue(0D),
		new DoubleValue(0D),
		null,
		null,
		null,
		null
	};

	public FontRecord() {
		super(91, properties);
	}	
}

/*
 * Passes 114 and four slots, with a boolean and an empty-string default, to Node.
 */
package unnamed;

public class NoteRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		new BooleanArgument(false),
		null,
		new SFString("")
	};

	public NoteRecord() {
		super(114, properties);
	}	
}

/*
 * Passes 99 and two slots, the second defaulting to an empty string, to Node.
 */
package unnamed;

public class TitleRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		new SFString("")
	};

	public TitleRecord() {
		super(99, properties);
	}	
}

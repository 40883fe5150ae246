/*
 * Passes 73 and four property slots, none with a default, to Node.
 */
package unnamed;

public class ReflectionRecord extends Node {
	private static final FieldCodec[] properties = {
		null,
		null,
		null,
		null
	};

	public ReflectionRecord() {
		super(73, properties);
	}
}

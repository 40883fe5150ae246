/*
 * Declares the trigger, enable, url and command fields but handles no events: onFieldEvent ignores
 * every input and returns true.
 */
package unnamed;

public final class au7 extends TrackBase implements Animatable, Activatable {
	
	public final BooleanOption trigger = new BooleanOption(this, -1, 0, -1, "trigger");
	
	public final BooleanOption enable = new BooleanOption(this, 0, 1, 0, "enable");
	
	public final ArrayField url = new ArrayField(this, 1, 2, 1, "url");
	public final StringProperty command = new StringProperty(this, 2, 3, 2, "command", "");

	public boolean onFieldEvent(int port, Field f) {
		return true;		
	}

	public int getTypeCode() { return 0x73; }
}

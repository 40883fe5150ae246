/*
 * A true activate input or a false reverseActivate input writes the buffer text as ISO-8859-1
 * bytes through the inherited writeBytes and then sends isActive true. applyFlags dispatches the
 * node to the sink when bit 0x200 of kindMask is set.
 */
package unnamed;

public final class aur extends NodeBase implements Animatable, Activatable {
	
	public final BooleanOption activate = new BooleanOption(this, -1, 0, -1, "activate");
	public final BooleanOption reverseActivate = new BooleanOption(this, -1, 1, -1, "reverseActivate");
	public final StringProperty buffer = new StringProperty(this, 0, 2, 0, "buffer");

	// Output: activated
	public final BooleanOption isActive = new BooleanOption(this, -1, -1, 1, "isActive");
	
	public boolean onFieldEvent(int port, Field f) {
		switch ( f.inputIndex ) {
			case 0:
				if ( activate.getValue() ) {
					// ISO-8859-1 gives one byte per character; getBytes replaces characters
					// outside that set instead of throwing.
					writeBytes(buffer.getValue().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
					trigger(port);
				}
				break;
				
			case 1:
				if ( !reverseActivate.getValue() ) {
					writeBytes(buffer.getValue().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
					trigger(port);
				}
				break;
				
			default:
				break;
		}
		
		return true;		
	}

	public int getTypeCode() { return 0x16; }
	
	private void trigger(int port) {
		// isActive is set and propagated on every trigger, even when it is already true.
		isActive.value = true;
		isActive.propagate(port, null);
	}

	public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
		super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
		
		// Bit 0x200 of kindMask asks this node to register with the sink.
		if ( (kindMask & 512/*0x200*/) != 0 ) {
			sink.dispatchEvent(this, 512, phase, vs, active, caller);
		}
	}
}

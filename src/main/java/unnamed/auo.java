/*
 * SoundSource node with loop, pitch, timing, child-list and channel fields; it ignores every field
 * event. In applyFlags, after the base class runs, bits 32 and 0x100 of kindMask each dispatch the
 * node to the sink separately. A mask with both bits set dispatches it twice, bit 32 first.
 */
package unnamed;

public final class auo extends NodeBase implements SoundSource {

	public final BooleanOption loop = new BooleanOption(this, 0, 0, 0, "loop");
	public final ScalarProperty pitch = new ScalarProperty(this, 1, 1, 1, "pitch");
	
	public final TimeProperty startTime = new TimeProperty(this, 2, 2, 2, "startTime");
	public final TimeProperty stopTime = new TimeProperty(this, 3, 3, 3, "stopTime");
	
	public final NodeList children = new NodeList(this, 4, 4, 4, "children");
	
	public final IntProperty numChan = new IntProperty(this, 5, 5, 5, "numChan");
	
	public final GroupProperty phaseGroup = new GroupProperty(this, 6, 6, 6, "phaseGroup");
	public final ScalarProperty length = new ScalarProperty(this, 7, -1, -1, "length");
	
	// output
	public final TimeProperty durationEvent = new TimeProperty(this, -1, -1, 7, "duration_changed");
	public final BooleanOption isActive = new BooleanOption(this, -1, -1, 8, "isActive");

	public boolean onFieldEvent(int port, Field f) {
    	switch ( f.inputIndex ) {
			// The switch has only a default branch, so no input changes any state here.
			default:
				break;
		}
		
		return true;
	}

	public int getTypeCode() { return 0x04; }
	
	public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
		super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
		
		if ( (kindMask & 32) != 0 ) {
			sink.dispatchEvent(this, 32, phase, vs, active, caller);
		}
		
		if ( (kindMask & 256/*0x100*/) != 0 ) {
			sink.dispatchEvent(this, 256, phase, vs, active, caller);
		}
	}
}

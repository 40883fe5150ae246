/*
 * Reports activity through isActive. onEnter sets isActive and sends the current wall-clock time
 * in seconds as enterTime. onExit sends exitTime and then clears isActive, and each frame re-sends
 * position and orientation. A change on input index 0 clears isActive if it is set, and bit 32 in
 * applyFlags dispatches the node to the sink.
 */
package unnamed;

public final class au5 extends TrackBase implements Animatable, Activatable, Timed {
	
	public final VectorProperty center = new VectorProperty(this, 0, 0, 0, "center");
	
	public final VectorProperty size = new VectorProperty(this, 1, 1, 1, "size");
	
	public final BooleanOption enabled = new BooleanOption(this, 2, 2, 2, "enabled", true);
	
	// Output: activated
	public final BooleanOption isActive = new BooleanOption(this, -1, -1, 3, "isActive");
	
	public final VectorProperty positionEvent = new VectorProperty(this, -1, -1, 4, "position_changed");
	public final ScalarProperty orientationEvent = new ScalarProperty(this, -1, -1, 5, "orientation_changed");
	
	// Output: enter and exit times
	public final TimeProperty enterTime = new TimeProperty(this, -1, -1, 6, "enterTime");
	public final TimeProperty exitTime = new TimeProperty(this, -1, -1, 7, "exitTime");
	
	public void onStart() { }
	public void onStop() { }
	
    public boolean onFieldEvent(int port, Field f) {
		switch ( f.inputIndex ) {
			case 0:
			{
				// Clears isActive only when it is set, so repeated changes send no duplicate false
				// event.
				if ( isActive.getValue() ) {
					isActive.value = false;
					isActive.update();
				}
				break;
			}

			default:
				break;
		}
		
		return true;		
	}

	public int getTypeCode() { return 0x4b; }
	
	public boolean isEnabled() { return enabled.getValue(); }

	public void onEnter() {
		isEnabled();
		
		isActive.value = true;
		isActive.update();
	
		// currentTimeMillis / 1000d gives seconds since the epoch as a double, so 1500 ms becomes
		// 1.5. The inherited convertValue turns that into the time field's value.
		enterTime.value = convertValue(System.currentTimeMillis() / 1000d);
		enterTime.update();
	}
	
	public void onExit()
	{
		isEnabled();
		
		// exitTime is sent before isActive turns false, the reverse of the order in onEnter, so
		// listeners get the exit time while the node still reports active.
		exitTime.value = convertValue(System.currentTimeMillis() / 1000d);
		exitTime.update();
	
		isActive.value = false;
		isActive.update();
	}

	public void onFrame(float now, float dt, float frac, float y) {
		isEnabled();
		isActive.getValue();
		
		orientationEvent.update();
		positionEvent.update();
	}
	
    public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
    	super.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
    	
    	// Bit 32 of kindMask asks this node to register with the sink, after the base class has
    	// handled its own flags.
    	if ( (kindMask & 32) != 0 ) {
			sink.dispatchEvent(this, 32, phase, vs, active, caller);
		}
    }
}

/*
 * Drives an isActive output from onStart and onStop, and sends the offset output on stop when
 * autoOffset is set. The trackPoint and translation outputs are sent on every frame. A change on
 * the enabled input clears isActive and asks the listener for a redraw.
 */
package unnamed;

public final class au3 extends TrackBase implements Animatable, Activatable {

	public final BooleanOption autoOffset = new BooleanOption(this, 0, 0, 0, "autoOffset", true);
	
	public final BooleanOption enabled = new BooleanOption(this, 1, 1, 1, "enabled", true);
	
	public final VectorProperty maxPosition = new VectorProperty(this, 2, 2, 2, "maxPosition");
	
	public final VectorProperty minPosition = new VectorProperty(this, 3, 3, 3, "minPosition");
	
	public final VectorProperty offset = new VectorProperty(this, 4, 4, 4, "offset");
	
	// Output: activated
	public final BooleanOption isActive = new BooleanOption(this, -1, -1, 5, "isActive");
	
	public final VectorProperty trackPointEvent = new VectorProperty(this, -1, -1, 6, "trackPoint_changed");
	public final VectorProperty translationEvent = new VectorProperty(this, -1, -1, 7, "translation_changed");

	public void onStart() {
		isActive.value = true;
		isActive.update();
	}

	public void onStop() {
		// Stopping an inactive node does nothing, so repeated stops send isActive false and the
		// offset only once.
		if ( !isActive.getValue() )
			return;
		
		isActive.value = false;
		isActive.update();
		
		// with auto offset on, the offset is sent when deactivated
		if ( autoOffset.getValue() )
			offset.update();
	}

	public boolean onFieldEvent(int port, Field f) {
		switch ( f.inputIndex ) {
			// Input index 1 matches the second constructor argument of enabled. isActive is sent
			// only when it was true, so disabling an idle node sends no event.
			case 1:
			{
				if ( isActive.getValue() ) {
					isActive.value = false;
					isActive.update();
				}
				
				if ( listener != null )
					listener.markRedrawNeeded();
				
				break;
			}
			default:
				break;
		}
		
		return true;		
	}

	public int getTypeCode() { return 0x45; }
	public boolean isEnabled() { return enabled.getValue(); }
	
	public void onEnter() { }
	public void onExit() { }

	/**
	 * Re-sends the trackPoint and translation outputs with their current values on each frame
	 * call.
	 */
	public void onFrame(float now, float dt, float frac, float y) {
		isActive.getValue();
		
		trackPointEvent.update();
		translationEvent.update();
	}
}

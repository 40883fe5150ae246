/*
 * Interpolates one float along a keyed timeline. A set_fraction input makes onFieldEvent blend the
 * two key values around the fraction and send the result as value_changed. The key values are Key
 * entries read through getTime, the same accessor used for the key times.
 */
package unnamed;

public final class au6 extends TrackBase implements Animatable, Activatable {
	
	// current fraction of the animation
	public final ScalarProperty fraction = new ScalarProperty(this, -1, 0, -1, "set_fraction");

	// keys on the timeline
	public final KeyField keys = new KeyField(this, 0, 1, 0, "key");
	
	// values of the keys
	public final KeyField keyValues = new KeyField(this, 1, 2, 1, "keyValue");
	
	// output
	public final ScalarProperty valueEvent = new ScalarProperty(this, -1, -1, 2, "value_changed");

	public boolean onFieldEvent(int port, Field f) {
		switch ( f.inputIndex ) {
			case 0:
				float now = interpolate(fraction.getValue(), keys.getKeys(), keyValues.getKeys());
				valueEvent.value = now;
				valueEvent.propagate(port, null);
				break;
			default:
				break;
		}
		
		return true;		
	}
	
	public int getTypeCode() { return 0x4f; }
	
	// does not depend on ports
	public static float interpolate(float xVal, Key[] keys, Key[] values) {
		// Clamps below the first key and, after the loop, past the last key. With keys 0 and 1 and
		// values 10 and 30, -0.5 gives 10, 0.5 gives 20 and 2 gives 30.
		if ( xVal <= keys[0].getTime() )
			return values[0].getTime();
		
		for ( int posA = 1; posA < keys.length; posA++ ) {
			if ( xVal < keys[posA].getTime() ) {
				float xValA = keys[posA - 1].getTime();
				float xValB = keys[posA].getTime();
				
				return lerp(xVal, xValA, xValB, values[posA - 1].getTime(), values[posA].getTime());
			}
		}
		
		return values[keys.length - 1].getTime();
	}

	public static float lerp(float x, float min, float max, float xmin, float xmax) {
		return ((xmax - xmin) * (x - min)) / (max - min) + xmin;
	}
}

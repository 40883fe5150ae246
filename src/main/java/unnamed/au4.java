/*
 * Interpolates 2D vectors along a keyed timeline. A set_fraction input makes onFieldEvent find the
 * key interval that holds the fraction, blend the two neighbouring key values linearly and send
 * the result as value_changed. Fractions before the first key or past the last key clamp to the
 * end values.
 */
package unnamed;

// output based on the fraction of the schedule value
public final class au4 extends TrackBase implements Animatable, Activatable {
	
	// current fraction of the animation
	public final ScalarProperty fraction = new ScalarProperty(this, -1, 0, -1, "set_fraction");

	// keys on the timeline
	public final KeyField keys = new KeyField(this, 0, 1, 0, "key");
	
	// values of the keys
	public final Vector2Field keyValues = new Vector2Field(this, 1, 2, 1, "keyValue");
	
	// output
	public final VectorProperty valueEvent = new VectorProperty(this, -1, -1, 2, "value_changed");

	public boolean onFieldEvent(int port, Field f) {
		switch ( f.inputIndex ) {
			case 0:
				// Needs at least one key and at least as many key values as keys, otherwise the
				// array reads throw ArrayIndexOutOfBoundsException.
				float[] now = interpolate(fraction.getValue(), keys.getKeys(), keyValues.getValues());
				valueEvent.setValues(now);
				valueEvent.propagate(port, null);
				break;
			default:
				break;
		}
		
		return true;		
	}

	public int getTypeCode() { return 74; } // x4A
	
	// does not depend on ports
	public float[] interpolate(float xVal, Key[] keys, VectorValue[] values) {
		if ( xVal <= keys[0].getTime() )
			return values[0].getValues();
		
		// Finds the first key strictly above xVal: with keys 0, 0.5 and 1 and values (0,0),
		// (10,20) and (20,0), xVal 0.25 stops at posA 1 and gives (5,10). With ascending keys a
		// repeated key time is never the upper bound, so max - min is never zero.
		for ( int posA = 1; posA < keys.length; posA++ ) {
			if ( xVal < keys[posA].getTime() ) {
				float xValA = keys[posA - 1].getTime();
				float xValB = keys[posA].getTime();
				
				return lerpVector(xVal, xValA, xValB, values[posA - 1].getValues(), values[posA].getValues());
			}
		}
		
		return values[keys.length - 1].getValues();
	}

	public float lerp(float x, float min, float max, float xmin, float xmax) {
		return ((xmax - xmin) * (x - min)) / (max - min) + xmin;
	}
	
	public float[] lerpVector(float x, float min, float max, float[] mn, float[] mx) {
		float[] z = new float[2];
		z[0] = lerp(x, min, max, mn[0], mx[0]);
		z[1] = lerp(x, min, max, mn[1], mx[1]);

		return z;
	}
}

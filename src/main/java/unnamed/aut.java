/*
 * Interpolates groups of 2D vectors along a keyed timeline. The keyValue list is split into equal
 * consecutive blocks, one block per key. A set_fraction input makes onFieldEvent blend the two
 * blocks around the fraction element by element and send the whole block as value_changed.
 * Fractions outside the keys clamp to the first or last block.
 */
package unnamed;

// each key has an equal share of the values
public final class aut extends TrackBase implements Animatable, Activatable {
	
	// current fraction of the animation
	public final ScalarProperty fraction = new ScalarProperty(this, -1, 0, -1, "set_fraction");
	
	// keys on the timeline
	public final KeyField keys = new KeyField(this, 0, 1, 0, "key");
	
	// values of the keys
	public final Vector2Field keyValues = new Vector2Field(this, 1, 2, 1, "keyValue");
	
	// output
	public final Vector2Field valueEvent = new Vector2Field(this, -1, -1, 2, "value_changed");

	public boolean onFieldEvent(int port, Field f) {
		switch ( f.inputIndex ) {
			case 0:
				float[][] pos = interpolate(fraction.getValue(), keys.getKeys(), keyValues.getValues());
				valueEvent.setValues(pos);
				valueEvent.propagate(port, null);
				break;
				
			default:
				break;
		}
		
		return true;		
	}

	public int getTypeCode() { return 0x1b; }
	
	// does not depend on ports
	public float[][] interpolate(float xVal, Key[] keys, VectorValue[] array) {

		// Integer division: 6 vectors over 3 keys gives blocks of 2, with key 1 owning vectors 2
		// and 3. With 7 vectors the size is still 2 and the seventh is never read, and fewer
		// vectors than keys gives size 0 and empty results.
		int size = array.length / keys.length;

		if ( xVal <= keys[0].getTime() )
			return sliceVectors(array, 0, size);
		
		for ( int posA = 1; posA < keys.length; posA++ ) {
			if ( xVal < keys[posA].getTime() ) {
				float xValA = keys[posA - 1].getTime();
				float xValB = keys[posA].getTime();
				
				return lerpRange(xVal, xValA, xValB, array, (posA - 1) * size, array, posA * size, size);
			}
		}
		
		return sliceVectors(array, size * (keys.length - 1), size);
	}

	public static float lerp(float x, float min, float max, float xmin, float xmax) {
		return ((xmax - xmin) * (x - min)) / (max - min) + xmin;
	}

	public static float[][] lerpRange(float x, float min, float max, VectorValue[] mn, int moffset, VectorValue[] mx, int xoffset, int size) {
		// Result element i blends vector moffset + i with vector xoffset + i, so both blocks must
		// hold size entries; each result is a new two-element array.
		float[][] even = new float[size][];
		int i = 0;
		while ( i < size ) {
			float[] z = new float[2];

			float[] j = mn[moffset + i].getValues();
			float[] k = mx[xoffset + i].getValues();
	
			z[0] = lerp(x, min, max, j[0], k[0]);
			z[1] = lerp(x, min, max, j[1], k[1]);

			even[i] = z;
			
			i++;
		}
		
		return even;
	}

	public static float[][] sliceVectors(VectorValue[] array, int offset, int size) {
		float[][] even = new float[size][];
		int i = 0;
		while ( i < size ) {
			even[i] = array[offset + i].getValues();
			i++;
		}
		
		return even;
	}
}

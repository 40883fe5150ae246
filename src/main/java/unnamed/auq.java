/*
 * Interpolates colors along a keyed timeline. A set_fraction input makes onFieldEvent find the key
 * interval that holds the fraction, blend the two neighbouring RGB key colors through HSB space
 * and send the result as value_changed. Fractions outside the keys clamp to the first or last
 * color.
 */
package unnamed;

// output based on the fraction of the schedule value
public final class auq extends TrackBase implements Animatable, Activatable {
	
	// current fraction of the animation
	public final ScalarProperty fraction = new ScalarProperty(this, -1, 0, -1, "set_fraction");

	// keys on the timeline
	public final KeyField keys = new KeyField(this, 0, 1, 0, "key");
	
	// values of the keys
	public final ColorProperty keyValues = new ColorProperty(this, 1, 2, 1, "keyValue");
	
	// output
	public final ColorField valueEvent = new ColorField(this, -1, -1, 2, "value_changed");

	public boolean onFieldEvent(int port, Field f) {
		switch ( f.inputIndex ) {
			case 0:
				float[] pos = interpolate(fraction.getValue(), keys.getKeys(), keyValues.getValues());
				
				valueEvent.setRgb(pos);
				valueEvent.propagate(port, null);
				break;
			default:
				break;
		}
		
		return true;		
	}

	public int getTypeCode() { return 0x13; }
	
	// does not depend on ports
	public float[] interpolate(float xVal, Key[] keys, ColorValue[] values) {
		if ( xVal <= keys[0].getTime() )
			return values[0].getRgb();
		
		for ( int posA = 1; posA < keys.length; posA++ ) {
			if ( xVal < keys[posA].getTime() ) {
				float xValA = keys[posA - 1].getTime();
				float xValB = keys[posA].getTime();
				
				return lerpHsb(xVal, xValA, xValB, values[posA - 1].getRgb(), values[posA].getRgb());
			}
		}
		
		return values[keys.length - 1].getRgb();
	}
	
	static private float[] lerpVector(float x, float min, float max, float[] mn, float[] mx) {
		float[] z = new float[3];
		z[0] = lerp(x, min, max, mn[0], mx[0]);
		z[1] = lerp(x, min, max, mn[1], mx[1]);
		z[2] = lerp(x, min, max, mn[2], mx[2]);

		return z;
	}
	
	// interpolates the colors in HSB space
	static private float[] lerpHsb(float x, float min, float max, float[] mn, float[] mx) {
		// Components are expected in 0..1. Scaling by 255 and casting truncates, so 0.5 becomes
		// 127 and the output moves in steps of 1/255.
		float[] a = java.awt.Color.RGBtoHSB((int)(255*mn[0]), (int)(255*mn[1]), (int)(255*mn[2]), null);
		float[] b = java.awt.Color.RGBtoHSB((int)(255*mx[0]), (int)(255*mx[1]), (int)(255*mx[2]), null);
		
		// Hue is blended as a plain number with no wrapping: red (hue 0) to blue (hue about 0.667)
		// gives hue about 0.333 at the midpoint, which is green.
		float[] p = lerpVector(x, min, max, a, b);
		int value = java.awt.Color.HSBtoRGB(p[0], p[1], p[2]);
		float[] out = new float[3];
		// HSBtoRGB packs red into bits 16 to 23, green into 8 to 15 and blue into 0 to 7; each
		// byte is scaled back to 0..1.
		out[0] = ((value >> 16) & 0xFF) / 255f;
		out[1] = ((value >> 8) & 0xFF) / 255f;
		out[2] = (value & 0xFF) / 255f;
		
		return out;
	}

	static private float lerp(float x, float min, float max, float xmin, float xmax) {
		return ((xmax - xmin) * (x - min)) / (max - min) + xmin;
	}
}

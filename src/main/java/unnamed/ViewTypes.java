/*
 * Describes a 2D view as a ViewState holding position, scale, pivot and angle, a rectangular clip
 * region, and a one-axis linear mapping from user to device coordinates. Most derivation methods
 * clone the state and adjust the copy, leaving the receiver untouched, while the setters change
 * the state in place. toDeviceX and setZoomAt share the three mapping fields, so the order in
 * which they update those fields decides which point stays fixed when the zoom changes.
 */
package unnamed;

public interface ViewTypes
{
	public static class ViewState implements Cloneable, Position
	{
		public float[] position = new float[2], scale = new float[2], pivot = new float[2];
		public float angle, clipMinX, clipMaxY, clipMaxX, clipMinY;
		public boolean boundsSet, clipEnabled;
		
		/**
		 * Device x equals deviceOrigin + zoom * (x - userOrigin).
		 */
		private double userOrigin, deviceOrigin, zoom;

		/**
		 * Constructor.
		 */
		public ViewState()
		{
			position[0] = 0f;
			position[1] = 0f;
			
			scale[0] = 1f;
			scale[1] = 1f;
			
			pivot[0] = 0.0f;
			pivot[1] = 0.0f;
			
			angle = 0.0f;
			
			// Starts with the ±2048 clip box, clipping on and no bounds set. Zoom 1 with both
			// origins at 0 maps every x to itself.
			resetClip();
			zoom = 1.0;
		}
		/**
		 * Values are copied element by element, so the arrays passed in are not shared with the
		 * new state.
		 */
		public ViewState(float[] pos, float[] scl, float[] piv, float a)
		{
			position[0] = pos[0];
			position[1] = pos[1];
			
			scale[0] = scl[0];
			scale[1] = scl[1];
			
			pivot[0] = piv[0];
			pivot[1] = piv[1];
			
			angle = a;
			
			resetClip();
			zoom = 1.0;
		}

		public ViewState withModifier(final Modifier m) {
			// Zooms about the current user origin, so that point keeps its device position.
			return withZoomAt(this.userOrigin, m);
		}

		public ViewState withZoomAt(final double origin, final Modifier m) {
			final ViewState result = (ViewState)this.clone();
			// A disabled modifier multiplies the zoom by 1, so the copy keeps the current zoom.
			result.setZoomAt(origin, result.zoom * (m.enabled.getValue() ? m.factor.getValue():1.0f));
			return result;
		}
		
		public ViewState transformed(final Transform2D ts)
		{
			final ViewState vs = (ViewState)clone();
			final float[] tl = ts.translation.getValue();
			// The translation is scaled by the current scale before it moves the position: scale
			// (2, 1) and translation (3, 4) move the position by (6, 4).
			vs.position[0] += tl[0] * scale[0];
			vs.position[1] += tl[1] * scale[1];

			final float[] sc = ts.scale.getValue();
			vs.scale[0] *= sc[0];
			vs.scale[1] *= sc[1];
			
			final float[] pv = ts.center.getValue();
			vs.pivot[0] = pv[0];
			vs.pivot[1] = pv[1];
			
			vs.angle += ts.rotation.getValue();
			// IEEEremainder wraps the angle into [-π, π]; for example, 3.0 plus 0.5 rad gives 3.5
			// - 2π ≈ -2.78.
			vs.angle = (float)Math.IEEEremainder(vs.angle, 2 * Math.PI);
			
			return vs;			
		}

		public ViewState clipped(final Layer2D cs)
		{
			// When clipping is off, or the layer size is (-1, -1), the same instance is returned
			// rather than a copy.
			ViewState result = this;
			if (clipEnabled)
			{
				final float[] sz = cs.size.getValue();
				if (!((sz[0] == -1f) && (sz[1] == -1f)))
				{
					result = (ViewState)clone();
					
					// The layer box is centred on position, with sides equal to size times scale.
					// Position (0, 0), scale (1, 1) and size (100, 50) give x from -50 to 50 and y
					// from -25 to 25. Inside the default ±2048 box, that box becomes the new clip.
					final float minX = position[0] - ((sz[0] * scale[0]) / 2f);
					final float maxY = position[1] + ((sz[1] * scale[1]) / 2f);
					final float maxX = position[0] + ((sz[0] * scale[0]) / 2f);
					final float minY = position[1] - ((sz[1] * scale[1]) / 2f);
					
					final float cMinX = Math.max(clipMinX, minX);
					final float cMaxX = Math.min(clipMaxX, maxX);
					final float cMaxY = Math.min(clipMaxY, maxY);
					final float cMinY = Math.max(clipMinY, minY);
					
					if (((cMaxX - cMinX) < 0f) || ((cMaxY - cMinY) < 0f))
					{
						// No intersection: disable clipping and clear the bounds.
						result.clipEnabled = false;
						result.clipMinX = 0f;
						result.clipMaxX = 0f;
						result.clipMaxY = 0f;
						result.clipMinY = 0f;
					}
					else
					{
						result.clipMinX = cMinX;
						result.clipMaxX = cMaxX;
						result.clipMaxY = cMaxY;
						result.clipMinY = cMinY;
					}
					
					// Bounds are marked as set whether the intersection was kept or cleared.
					result.boundsSet = true;
				}
			}
			
			return result;
		}
		
		@Override
		public Object clone()
		{
			// Going through the constructor gives the copy its own arrays. The constructor runs
			// resetClip, so the clip fields must be copied after it.
			final ViewState c = new ViewState(position, scale, pivot, angle);
			c.clipMinX = clipMinX;
			c.clipMaxX = clipMaxX;
			c.clipMaxY = clipMaxY;
			c.clipMinY = clipMinY;
			c.boundsSet = boundsSet;
			c.clipEnabled = clipEnabled;
			c.zoom = zoom;
			c.userOrigin = userOrigin;
			c.deviceOrigin = deviceOrigin;
			return c;
		}
		

		/**
		 * Only position, scale, pivot and angle are compared, not clip, zoom or origins. An
		 * argument that is not a ViewState makes the cast throw ClassCastException.
		 */
		public boolean equals(Object obj)
		{
			boolean result = false;
			ViewState vs = (ViewState)obj;
			if (
				(vs.position[0] == position[0]) && (vs.position[1] == position[1]) &&
				(vs.scale[0] == scale[0]) && (vs.scale[1] == scale[1]) &&
				(vs.pivot[0] == pivot[0]) && (vs.pivot[1] == pivot[1]) &&
				(vs.angle == angle))
				result = true;
			return result;
		}
		
		public float getPivotX()
		{
			return pivot[0];		
		}
		
		public float getPivotY()
		{
			return pivot[1];
		}
		
		public double getZoom() {
			return this.zoom;
		}

		public float getScaleX()
		{
			return scale[0];		
		}
		
		public float getScaleY()
		{
			return scale[1];		
		}

		public double getUserOrigin() {
			return this.userOrigin;
		}
		
		public double toDeviceX(final double x) {
			return deviceOrigin + (zoom * (x - userOrigin));
		}

		public float getPositionX()
		{
			return position[0];		
		}
		
		public float getPositionY()
		{
			return position[1];
		}
		
		private final void resetClip()
		{
			clipMinX = -2048.0f;
			clipMaxY = 2048.0f;
			clipMaxX = 2048.0f;
			clipMinY = -2048.0f;
			boundsSet = false;
			clipEnabled = true;
		}
		
		/**
		 * Both origins become offset and zoom becomes 1, so toDeviceX then returns its argument
		 * unchanged.
		 */
		public void setOrigin(final double offset) {
			this.deviceOrigin = offset;
			this.userOrigin = offset;
			this.zoom = 1.0;
		}
		
		public void setZoomAt(final double offset, final double zoom) {
			// This must be computed before the fields change so the new origin keeps its old
			// device position. With both origins at 0 and zoom 2, setZoomAt(10, 4) sets
			// deviceOrigin to 20, and toDeviceX(15) then gives 20 + 4 * 5 = 40.
			this.deviceOrigin = toDeviceX(offset);
			this.userOrigin = offset;
			this.zoom = zoom;
		}
		
		public void setOrigins(final double userOrigin, final double devOrigin)
		{
			this.deviceOrigin = devOrigin;
			this.userOrigin = userOrigin;
		}

		public void setFrom(final Position source)
		{
			// Takes the source's zoom and user origin, but the device origin comes from this
			// state's current mapping.
			setZoomAt(source.getUserOrigin(), source.getZoom());
		}
	}
}

package unnamed;

/**
 * Interface that identifies an element which is aware of pixel metrics.
 */
public abstract interface PixelMetricAware
{
	/**
	 * True when the element uses pixel metrics.
	 */
	public abstract boolean isPixelMetrics();	
}

package unnamed;

/**
 * Element whose children are timed relative to it (body, par, seq, region); the range is
 * (begin, end) in seconds, end -1 when open.
 */
public interface TimeContainer
{
	/**
	 * Callers must read an end of -1 as open, not as a time before begin.
	 */
	public Vector2 getRange();
}

package unnamed;

/**
 * Formats elapsed times for the trace messages.
 */
public class TimeUtil
{
	/** The time from begin to end in milliseconds, as seconds with three decimals. */
	public static String formatElapsed(long end, long begin)
	{
		long ms = end - begin;
		// Adding 1000 and dropping the first digit pads the milliseconds to three digits: 2005 ms
		// gives "2.005s".
		return (ms / 1000) + "." + String.valueOf(1000 + ms % 1000).substring(1) + "s";
	}
}

/*
 * Carries one media sample's byte array, its offset, its start and end times, a sync flag and
 * flags. Every constructor ends in the six-argument one. Only the timescale constructors fill
 * rawStart and rawEnd.
 */
package unnamed;

public class MediaSample {
	public byte data[];

	public int offset;

	public long startTime;

	public long endTime;

	public boolean sync;

	public int flags;

	public long rawStart;

	public long rawEnd;

	public MediaSample(byte bytes[], int dataOffset, long time) {
		this(bytes, dataOffset, time, time, false, 0);
	}

	/**
	 * start and end both take the value of time, converted to milliseconds through the timescale.
	 */
	public MediaSample(byte bytes[], int dataOffset, long time, int timescale, boolean isSync) {
		this(bytes, dataOffset, time, time, timescale, isSync, 0);
	}

	// converts times given in timescale units to milliseconds, keeping the raw values
	public MediaSample(byte bytes[], int dataOffset, long start, long end, int timescale,
			boolean isSync, int sampleFlags) {
		// Example: start 180000 in a 90000 timescale gives 2000 ms. Integer division truncates,
		// and a timescale of 0 throws ArithmeticException.
		this(bytes, dataOffset, start * 1000L / timescale, end * 1000L / timescale, isSync, sampleFlags);
		rawStart = start;
		rawEnd = end;
	}

	public MediaSample(byte bytes[], int dataOffset, long start, long end, boolean isSync) {
		this(bytes, dataOffset, start, end, isSync, 0);
	}

	public MediaSample(byte bytes[], int dataOffset, long start, long end, boolean isSync,
			int sampleFlags) {
		// -1 marks the raw times as unset; the timescale constructor overwrites them after this
		// runs.
		rawStart = -1L;
		rawEnd = -1L;
		data = bytes;
		offset = dataOffset;
		startTime = start;
		endTime = end;
		sync = isSync;
		flags = sampleFlags;
	}
}

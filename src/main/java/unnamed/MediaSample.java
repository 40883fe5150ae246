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

	public MediaSample(byte bytes[], int i, long l) {
		this(bytes, i, l, l, false, 0);
	}

	public MediaSample(byte bytes[], int i, long l, int j, boolean flag) {
		this(bytes, i, l, l, j, flag, 0);
	}

	// converts times given in timescale units to milliseconds, keeping the raw values
	public MediaSample(byte bytes[], int i, long l, long l1, int j,
			boolean flag, int k) {
		this(bytes, i, l * 1000L / (long) j, l1 * 1000L / (long) j, flag, k);
		rawStart = l;
		rawEnd = l1;
	}

	public MediaSample(byte bytes[], int i, long l, long l1, boolean flag) {
		this(bytes, i, l, l1, flag, 0);
	}

	public MediaSample(byte bytes[], int i, long l, long l1, boolean flag,
			int j) {
		// -1 marks raw times as absent; only the timescale constructor sets them.
		rawStart = -1L;
		rawEnd = -1L;
		data = bytes;
		offset = i;
		startTime = l;
		endTime = l1;
		sync = flag;
		flags = j;
	}
}

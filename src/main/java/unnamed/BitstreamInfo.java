package unnamed;

/**
 * Fixed-layout bit record: nine count and header fields, three optional fields each behind a
 * presence bit, six groups of entries, then byte alignment and an 8-bit padding length.
 */
public class BitstreamInfo {

	public int timeScale;

	public int streamId;

	public int duration;

	/* entry count of the first flagged group */
	private int sampleCount;

	/* entry count of the second flagged group */
	private int groupCount;

	/* entry count of the third flagged group */
	private int entryCount;

	/* entry count of the header values (2-bit count) */
	private int headerSize;

	/* entry count of the trailer values (3-bit count) */
	private int flagBits;

	/* entry count of the extra flagged group */
	private int extraCount;

	/* optional fields, each present only if its flag is set */
	private boolean hasOptionalK;
	private int optionalK;

	private boolean hasOptionalM;
	private int optionalM;

	private boolean hasOptionalO;
	private int optionalO;
	private boolean optionalFlagP;

	private boolean[] sampleFlagsA;
	private byte[] sampleBytesA;
	private boolean[] sampleFlagsB;
	private byte[] sampleBytesB;
	private boolean[] sampleFlagsC;
	private byte[] sampleBytesC;
	private byte[] headerBytes;
	private byte[] trailerBytes;
	private boolean[] extraFlags;
	private byte[] extraBytes;

	/* number of padding bytes read after byte alignment */
	private int trailingCount;

	/*
	** This constructor can be used for preallocation
	*/
	public BitstreamInfo() {
		// Empty arrays keep writeTo and countSetFlags from failing on a fresh instance, since
		// every count is still zero.
		sampleFlagsA = new boolean[0];
		sampleBytesA = new byte[0];
		sampleFlagsB = new boolean[0];
		sampleBytesB = new byte[0];
		sampleFlagsC = new boolean[0];
		sampleBytesC = new byte[0];
		headerBytes = new byte[0];
		trailerBytes = new byte[0];
		extraFlags = new boolean[0];
		extraBytes = new byte[0];
	}

	/*
	** This constructor allocates space and reads from stream.
	*/
	public BitstreamInfo(BitStream bitStreamInfo) {
		this.readFrom(bitStreamInfo);
	}

	/**
	 * Fields are read in exactly the order writeTo writes them, so any change must be made in both
	 * methods and in computeSize.
	 */
	public void readFrom(BitStream bitStreamInfo) {
		/* now read in all the variables of this struct from stream */
		timeScale = bitStreamInfo.readBits(4);
		streamId = bitStreamInfo.readBits(2);
		duration = bitStreamInfo.readBits(4);
		// Counts read with 4 bits range 0..15, with 2 bits 0..3, and with 3 bits 0..7, so every
		// array allocated below has at most 15 entries.
		sampleCount = bitStreamInfo.readBits(4);
		groupCount = bitStreamInfo.readBits(4);
		entryCount = bitStreamInfo.readBits(4);
		headerSize = bitStreamInfo.readBits(2);
		flagBits = bitStreamInfo.readBits(3);
		extraCount = bitStreamInfo.readBits(4);

		// Arrays are sized from the counts just read, before the optional fields and entry groups
		// that follow them in the stream.
		sampleFlagsA = new boolean[sampleCount];
		sampleBytesA = new byte[sampleCount];
		sampleFlagsB = new boolean[groupCount];
		sampleBytesB = new byte[groupCount];
		sampleFlagsC = new boolean[entryCount];
		sampleBytesC = new byte[entryCount];
		headerBytes = new byte[headerSize];
		trailerBytes = new byte[flagBits];
		extraFlags = new boolean[extraCount];
		extraBytes = new byte[extraCount];

		hasOptionalK = bitStreamInfo.readBit();
		if (hasOptionalK) {
			optionalK = bitStreamInfo.readBits(4);
		}

		hasOptionalM = bitStreamInfo.readBit();
		if (hasOptionalM) {
			optionalM = bitStreamInfo.readBits(4);
		}

		hasOptionalO = bitStreamInfo.readBit();
		if (hasOptionalO) {
			optionalO = bitStreamInfo.readBits(2);
			optionalFlagP = bitStreamInfo.readBit();
		}

		for (int i = 0; i < sampleCount; i++) {
			sampleFlagsA[i] = bitStreamInfo.readBit();
			// Each value holds 4 bits (0..15), so the cast to byte loses nothing.
			sampleBytesA[i] = (byte)bitStreamInfo.readBits(4);
		}

		for (int i = 0; i < groupCount; i++) {
			sampleFlagsB[i] = bitStreamInfo.readBit();
			sampleBytesB[i] = (byte)bitStreamInfo.readBits(4);
		}

		for (int i = 0; i < entryCount; i++) {
			sampleFlagsC[i] = bitStreamInfo.readBit();
			sampleBytesC[i] = (byte)bitStreamInfo.readBits(4);
		}

		for (int i = 0; i < headerSize; i++) {
			/* now read the header values (4 bit each) */
			headerBytes[i] = (byte)bitStreamInfo.readBits(4);
		}


		for (int i = 0; i < flagBits; i++) {
			/* now read the trailer values (4 bit each) */
			trailerBytes[i] = (byte)bitStreamInfo.readBits(4);
		}


		for (int i = 0; i < extraCount; i++) {
			extraFlags[i] = bitStreamInfo.readBit();
			extraBytes[i] = (byte)bitStreamInfo.readBits(4);
		}

		/* now read padding length and skip the padding bytes */
		bitStreamInfo.alignToByte();
		// Padding bytes are skipped, not kept; writeTo always writes a padding length of 0, so a
		// record read and written back loses its padding.
		trailingCount = bitStreamInfo.readBits(8);
		for (int i = 0; i < trailingCount; i++) {
			bitStreamInfo.readBits(8);
		}
	}

	public void writeTo(BitStream bitStreamInfo) {
		/* now write all the variables of this struct to stream */

		bitStreamInfo.writeBits(timeScale, 4);
		bitStreamInfo.writeBits(streamId, 2);
		bitStreamInfo.writeBits(duration, 4);
		bitStreamInfo.writeBits(sampleCount, 4);
		bitStreamInfo.writeBits(groupCount, 4);
		bitStreamInfo.writeBits(entryCount, 4);
		bitStreamInfo.writeBits(headerSize, 2);
		bitStreamInfo.writeBits(flagBits, 3);
		bitStreamInfo.writeBits(extraCount, 4);

		bitStreamInfo.writeBit(hasOptionalK);
		if (hasOptionalK) {
			bitStreamInfo.writeBits(optionalK, 4);
		}

		bitStreamInfo.writeBit(hasOptionalM);
		if (hasOptionalM) {
			bitStreamInfo.writeBits(optionalM, 4);
		}

		bitStreamInfo.writeBit(hasOptionalO);
		if (hasOptionalO) {
			bitStreamInfo.writeBits(optionalO, 2);
			bitStreamInfo.writeBit(optionalFlagP);
		}

		for (int i = 0; i < sampleCount; i++) {
			bitStreamInfo.writeBit(sampleFlagsA[i]);
			bitStreamInfo.writeBits(sampleBytesA[i],4);
		}

		for (int i = 0; i < groupCount; i++) {
			bitStreamInfo.writeBit(sampleFlagsB[i]);
			bitStreamInfo.writeBits(sampleBytesB[i],4);
		}

		for (int i = 0; i < entryCount; i++) {
			bitStreamInfo.writeBit(sampleFlagsC[i]);
			bitStreamInfo.writeBits(sampleBytesC[i],4);
		}

		for (int i = 0; i < headerSize; i++) {
			/* now write the header values (4 bit each) */
			bitStreamInfo.writeBits(headerBytes[i], 4);
		}


		for (int i = 0; i < flagBits; i++) {
			/* now write the trailer values (4 bit each) */
			bitStreamInfo.writeBits(trailerBytes[i], 4);
		}


		for (int i = 0; i < extraCount; i++) {
			bitStreamInfo.writeBit(extraFlags[i]);
			bitStreamInfo.writeBits(extraBytes[i], 4);
		}

		/* now write padding length (no padding bytes) */
		bitStreamInfo.alignToByte();
		bitStreamInfo.writeBits(0, 8);
	}


	/*
	** Compute the serialized size in bits
	*/
	public int computeSize() {
		// Fixed part is 4+2+4+4+4+4+2+3+4 = 31 bits of header fields plus the three presence bits
		// = 34.
		int pos = 34;

		/* count of optional fields */
		if (hasOptionalK) {
			pos += 4;
		}

		if (hasOptionalM) {
			pos += 4;
		}

		if (hasOptionalO) {
			pos += 3;
		}

		// Each flagged entry is 1 flag bit plus 4 value bits; header and trailer entries are 4
		// bits each.
		pos += (5 * (sampleCount + groupCount + entryCount + extraCount));
		pos += (4 * (headerSize + flagBits));


		/* align to a byte and add the padding length field */
		pos += 7;
		// Rounds up to a whole byte, e.g. 41 bits + 7 = 48, then 48 stays 48; the 8-bit padding
		// length then gives 56. Padding bytes read on input are not counted.
		pos = (pos >> 3) << 3;
		pos += 8;
		return (pos);
	}



	/*
	** Count the entries of the three flagged groups plus their set flags,
	** plus the header entries
	*/
	public int countSetFlags() {
		// Counts each entry of groups A, B and C once, plus once more if its flag is set, plus the
		// header entries; the trailer and extra groups are not counted.
		int countOfSetBits = 0;
		countOfSetBits += sampleCount;
		for (int i = 0; i < sampleCount; i++)
			if (sampleFlagsA[i])
				countOfSetBits++;
		countOfSetBits += groupCount;
		for (int i = 0; i < groupCount; i++)
			if (sampleFlagsB[i])
				countOfSetBits++;
		countOfSetBits += entryCount;
		for (int i = 0; i < entryCount; i++)
			if (sampleFlagsC[i])
				countOfSetBits++;
		countOfSetBits += headerSize;
		return (countOfSetBits);
	}
}

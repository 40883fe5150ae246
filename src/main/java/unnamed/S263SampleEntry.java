/*
 * Models a visual sample entry box of type "s263" as a container: 78 fixed bytes of reserved
 * fields, data reference index, width, height, two resolutions, a 32-byte compressor name and
 * depth, followed by children that ContainerBox handles. The decoder configuration is the last
 * EsdsBox given to onChildRead, whether it was parsed as a child or attached by setConfig or
 * configure. The config data, descriptor and sample info all pass through that box. The reference
 * index is 0-based in memory and 1-based in the stream.
 */
package unnamed;

import java.io.DataInput;
import java.io.IOException;
import java.io.RandomAccessFile;

public class S263SampleEntry extends ContainerBox implements SampleEntry {
	public short dataReferenceIndex;

	private EsdsBox decoderConfig;

	public int width;

	public int height;

	private int horizontalResolution;

	private int verticalResolution;

	private byte compressorName[];

	private int depth;

	public S263SampleEntry() throws AtomException {
		width = 320;
		height = 240;
		horizontalResolution = 0x480000;
		verticalResolution = 0x480000;
		// Always 32 bytes, so read and write move exactly 32 and the fixed block stays at 78
		// bytes.
		compressorName = new byte[32];
		depth = 24;
		// Gives the type returned by getCodingName; no parent is set here.
		init(null, "s263", null);
	}

	/**
	 * Null until an EsdsBox has been parsed or set.
	 */
	public byte[] getConfigData() {
		if (decoderConfig == null)
			return null;
		else
			return decoderConfig.getData();
	}

	public String getCodingName() {
		return getType();
	}

	public short getDataReferenceIndex() {
		return dataReferenceIndex;
	}

	/**
	 * Precondition: a decoder config must already have been parsed or set.
	 */
	public EntryExtension getDecoderInfo() throws ParseException {
		return decoderConfig.getDescriptor();
	}

	public int getSpatialQuality() {
		return 0;
	}

	public int getTemporalQuality() {
		return 0;
	}

	public boolean isAudio() {
		return false;
	}

	public void onChildRead(Box box) throws AtomException {
		if (box instanceof EsdsBox)
			decoderConfig = (EsdsBox) box;
	}

	public boolean isMultiSample() {
		return false;
	}

	public long getContentSize() {
		// Adds the 78 fixed bytes that precede the children.
		return super.getContentSize() + 78L;
	}

	public long read(DataInput datainput, long fpos, long size)
			throws IOException, AtomException {
		// size excludes the box header; below 78 the fixed fields cannot fit.
		if (size < 78L)
			throw new IOException();
		// Six reserved bytes, read and discarded.
		datainput.readShort();
		datainput.readShort();
		datainput.readShort();
		// A stored 1 becomes 0; a stored 0 becomes -1 and is rejected.
		dataReferenceIndex = (short) (datainput.readShort() - 1);
		if (dataReferenceIndex < 0)
			throw new AtomException();
		// Sixteen bytes skipped, so width begins 24 bytes in.
		datainput.skipBytes(2);
		datainput.skipBytes(2);
		datainput.skipBytes(12);
		// Signed reads: stored values above 32767 come back negative.
		width = datainput.readShort();
		height = datainput.readShort();
		horizontalResolution = datainput.readInt();
		verticalResolution = datainput.readInt();
		// Six skipped bytes that write fills with 0 and then 1.
		datainput.skipBytes(4);
		datainput.skipBytes(2);
		datainput.readFully(compressorName);
		depth = datainput.readShort();
		// Tally: 24 + 4 + 8 + 6 + 32 + 2 = 76, and these 2 make 78.
		datainput.skipBytes(2);
		// Example: size 100 leaves 22 bytes of children starting at fpos + 78. Any other amount
		// consumed raises IOException; otherwise the full size is returned.
		long childrenSize = size - 78L;
		if (childrenSize - super.read(datainput, fpos + 78L, childrenSize) != 0L)
			throw new IOException();
		else
			return size;
	}

	/**
	 * referenceIndex is expected 0-based, as write adds one. A new EsdsBox wraps the bytes and is
	 * attached via setConfig.
	 */
	public void configure(short referenceIndex, byte bytes[], int i) throws AtomException {
		dataReferenceIndex = referenceIndex;
		EsdsBox esdsbox = new EsdsBox();
		esdsbox.setData(bytes, i);
		setConfig(esdsbox);
	}

	/**
	 * onChildRead comes first so the field is set for a box that was not parsed. addChild then
	 * records it, and init sets this entry as its parent with its own type and user type.
	 */
	public void setConfig(EsdsBox esdsbox) throws AtomException {
		onChildRead(esdsbox);
		addChild(esdsbox);
		esdsbox.init(this, esdsbox.getType(), esdsbox.getUserType());
	}

	/**
	 * Requires an existing decoder config, whose descriptor is replaced.
	 */
	public void addSampleInfo(EntryExtension accessunit) throws ParseException {
		decoderConfig.setDescriptor(accessunit);
	}

	public String toString() {
		return (new StringBuffer((new StringBuffer("S263SampleEntry: DataReferenceIndex: "))
				.append(dataReferenceIndex).append(super.toString()).toString())).toString();
	}

	/**
	 * Writes the layout read parses: the header, 78 fixed bytes, then the decoder config box if
	 * one is set.
	 */
	public void write(RandomAccessFile randomaccessfile) throws IOException,
			AtomException {
		writeHeader(randomaccessfile);
		randomaccessfile.writeShort(0);
		randomaccessfile.writeShort(0);
		randomaccessfile.writeShort(0);
		// Restores the 1-based form on disk.
		randomaccessfile.writeShort(dataReferenceIndex + 1);
		randomaccessfile.writeShort(0);
		randomaccessfile.writeShort(0);
		randomaccessfile.writeInt(0);
		randomaccessfile.writeInt(0);
		randomaccessfile.writeInt(0);
		randomaccessfile.writeShort(width);
		randomaccessfile.writeShort(height);
		randomaccessfile.writeInt(horizontalResolution);
		randomaccessfile.writeInt(verticalResolution);
		randomaccessfile.writeInt(0);
		randomaccessfile.writeShort(1);
		randomaccessfile.write(compressorName);
		randomaccessfile.writeShort(depth);
		randomaccessfile.writeShort(-1);
		if (decoderConfig != null)
			decoderConfig.write(randomaccessfile);
	}
}

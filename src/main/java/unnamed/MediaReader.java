package unnamed;

import java.awt.Dimension;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the access units of one media stream: an elementary stream file (MPEG-4 visual, H.263,
 * AAC in ADTS) held in memory, or, through MediaDecoderStream, a track of an MP4 file.
 * getChannels() gives the stream type, getWidth() the object type, getHeight() the time units per
 * second of the sample times.
 */
public class MediaReader {

	/** length of the stream in milliseconds, 0 if unknown */
	public long streamLength = 0;

	/** the step between decoding times when B-VOPs put the stream out of display order, else 0 */
	public long decodingStep = 0;

	private EntryExtension decoder = null;
	private Dimension dimension = new Dimension(0, 0);
	private int timescale = 0;

	/**
	 * The whole file stays in memory; access unit k is the slice auStart[k], auLength[k] of it.
	 * The four au arrays always grow together, so one index describes one unit.
	 */
	private byte[] data;
	private int count = 0;
	private int[] auStart = new int[64];
	private int[] auLength = new int[64];
	private long[] auTime = new long[64];
	private boolean[] auSync = new boolean[64];
	private int next = 0;
	private int maxSize = 0;

	protected MediaReader() {
	}

	/** Reads the stream file; the name's extension, else the content, tells its format. */
	public MediaReader(String name, InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		int n;
		while ((n = in.read(b)) > 0)
			buf.write(b, 0, n);
		in.close();
		data = buf.toByteArray();
		// With no dot, lastIndexOf gives -1 and ext becomes the whole name; the length test then
		// turns that into no extension, and the content decides.
		String ext = name.substring(name.lastIndexOf('.') + 1).toUpperCase();
		if (ext.length() == name.length())
			ext = "";
		if (ext.equals("M4V") || ext.equals("CMP") || (ext.length() == 0 && startCode(0) >= 0x100))
			readVisual();
		else if (ext.equals("263") || (ext.length() == 0 && isPictureStart(0)))
			readH263();
		else if (ext.equals("AAC") || ext.equals("ADTS") || (ext.length() == 0 && isAdtsSync(0)))
			readAdts();
		else if (ext.equals("MP3"))
			readMpegAudio();
		else if (ext.equals("723"))
			readG723();
		else if (ext.equals("JPG") || ext.equals("PNG"))
			readImage(ext.equals("PNG") ? 0x6d : 0x6c);
		if (decoder == null || count == 0)
			throw new IOException("Unsupported media file: " + name);
		// The length is the last unit's time plus the average step. Example: 10 AAC frames at
		// 44100 Hz end at 9216 + 1024 = 10240 samples, which is 232 ms.
		long last = auTime[count - 1] + lastDelta();
		streamLength = last * 1000 / timescale;
	}

	/** Opens a stream file, or the track a fragment names in an MP4 file ("clip.mp4#video"). */
	public static MediaReader open(String path) throws IOException {
		if (Mp4Reader.isMp4Path(path)) {
			try {
				Mp4Reader file = new Mp4Reader(Mp4Reader.stripTrackSuffix(path));
				int track = file.findTrackByName(path);
				MediaReader reader = new MediaDecoderStream();
				reader.setup(track, file.getTrackWriter(track));
				return reader;
			} catch (AtomException e) {
				throw new IOException(e.getMessage());
			}
		}
		return new MediaReader(path, new FileInputStream(path));
	}

	public static MediaReader createParser(String name, InputStream in) throws IOException {
		return new MediaReader(name, in);
	}

	public void setup(int trackIndex, InputStream in) throws IOException {
	}

	/** The next access unit, or null after the last. */
	public MediaSample getTrackInfo() throws IOException {
		if (next >= count)
			return null;
		int k = next++;
		byte[] au = new byte[auLength[k]];
		System.arraycopy(data, auStart[k], au, 0, au.length);
		// the composition time is the display time; so is the decoding time, unless B-VOPs put the
		// stream out of display order: then the units decode one step apart, in stream order
		long decoding = decodingStep > 0 ? auTime[0] + k * decodingStep : auTime[k];
		return new MediaSample(au, au.length, auTime[k], decoding, timescale, auSync[k], 0);
	}

	public EntryExtension getDecoder() throws ParseException {
		return decoder;
	}

	public RawDataBox getSampleDescriptor() {
		return decoder.streamHeader.decoderSpecificInfo;
	}

	/** the largest access unit, in bytes */
	public int getSampleRate() {
		return maxSize;
	}

	public int getWidth() {
		return decoder.getObjectType();
	}

	public int getHeight() {
		return timescale;
	}

	public int getChannels() {
		return decoder.getStreamType();
	}

	public Dimension getDimension() {
		return dimension;
	}

	public void close() throws IOException {
	}

	private long lastDelta() {
		// The average step between units, or 1 for a single unit. Example: times 0, 3003, 6006
		// give 3003.
		return count > 1 ? (auTime[count - 1] - auTime[0]) / (count - 1) : 1;
	}

	private void addUnit(int start, int length, long time, boolean sync) {
		if (count == auStart.length) {
			auStart = grow(auStart);
			auLength = grow(auLength);
			long[] t = new long[count * 2];
			System.arraycopy(auTime, 0, t, 0, count);
			auTime = t;
			boolean[] s = new boolean[count * 2];
			System.arraycopy(auSync, 0, s, 0, count);
			auSync = s;
		}
		auStart[count] = start;
		auLength[count] = length;
		auTime[count] = time;
		auSync[count] = sync;
		count++;
		if (length > maxSize)
			maxSize = length;
	}

	private static int[] grow(int[] a) {
		int[] b = new int[a.length * 2];
		System.arraycopy(a, 0, b, 0, a.length);
		return b;
	}

	private void setDecoder(int objectType, int streamType, RawDataBox specificInfo) {
		long bits = 0;
		for (int k = 0; k < count; k++)
			bits += auLength[k] * 8L;
		long duration = auTime[count - 1] + lastDelta();
		// Bits per second, used as both the average and the maximum bitrate. Example: 100000 bytes
		// over 30000 ticks at a timescale of 30000 give 800000.
		long bitrate = bits * timescale / duration;
		TrackSettings settings = new TrackSettings();
		settings.timescale = timescale;
		decoder = new EntryExtension(0, new ElementaryStreamBox(objectType, streamType, maxSize,
				bitrate, bitrate, specificInfo), settings);
	}

	/** the start code value (0x1xx) at pos, or -1 */
	private int startCode(int pos) {
		if (pos + 4 > data.length || data[pos] != 0 || data[pos + 1] != 0 || data[pos + 2] != 1)
			return -1;
		return 0x100 | (data[pos + 3] & 0xff);
	}

	/** n bits starting bit 'bit' of the data (MSB first); zero past the end */
	private int bits(long bit, int n) {
		int v = 0;
		for (int i = 0; i < n; i++, bit++) {
			int pos = (int) (bit >> 3);
			int b = pos < data.length ? (data[pos] >> (7 - (int) (bit & 7))) & 1 : 0;
			v = (v << 1) | b;
		}
		return v;
	}

	// MPEG-4 visual: one access unit per VOP, with the headers before it
	private void readVisual() {
		int configEnd = -1;
		int begin = 0;
		int vop = -1;
		long seconds = 0;
		long pastSeconds = 0;
		int resolution = 0;
		int incrementBits = 1;
		VisualObjectSequence config = null;
		// The pass runs one step past the end, with code 0 there, so that the last VOP is closed.
		for (int pos = 0; pos <= data.length; pos++) {
			int code = pos < data.length ? startCode(pos) : 0;
			if (code < 0)
				continue;
			// Everything before the first group-of-VOP or VOP start code is the configuration. It
			// is parsed once, for the time resolution and the size.
			if (config == null && (code == 0x1b3 || code == 0x1b6)) {
				configEnd = pos;
				config = new VisualObjectSequence();
				config.data = new byte[configEnd];
				System.arraycopy(data, 0, config.data, 0, configEnd);
				config.parseFrom(new BitStream(config.data));
				ElementaryStream layer = config.visualObject.layer;
				resolution = layer.resolution;
				// The time increment field takes the fewest bits, at least 1, that reach the
				// resolution; 30000 needs 15.
				while ((1 << incrementBits) < resolution)
					incrementBits++;
				if (!layer.sizeInfo.useDefault)
					dimension = layer.sizeInfo.source.getSize();
			}
			if (vop >= 0) {
				// the VOP ends at the next start code; its header gives type and time
				long bit = (vop + 4) * 8L;
				int type = bits(bit, 2);
				bit += 2;
				// a B-VOP counts its seconds from the reference before the last I- or P-VOP
				long base = type == 2 ? pastSeconds : seconds;
				// Each 1 bit adds a second. The loop also consumes the closing 0, and the next
				// step skips the marker bit.
				while (bits(bit++, 1) == 1)
					base++;
				if (type != 2) {
					pastSeconds = seconds;
					seconds = base;
				}
				bit++;
				long time = base * resolution + bits(bit, incrementBits);
				// A unit runs from the end of the previous VOP, so headers before a VOP travel
				// with it. Only type 0 is a sync point.
				addUnit(begin, pos - begin, time, type == 0);
				begin = pos;
				vop = -1;
			}
			if (code == 0x1b3) {
				// group of VOPs: its time code sets the seconds count
				long bit = (pos + 4) * 8L;
				// Hours take 5 bits, minutes 6, then a marker bit, then seconds 6; 0:01:05 gives
				// 65.
				seconds = bits(bit, 5) * 3600 + bits(bit + 5, 6) * 60 + bits(bit + 12, 6);
			}
			if (code == 0x1b6)
				vop = pos;
		}
		if (config == null || count == 0)
			return;
		long last = auTime[0];
		boolean reordered = false;
		for (int k = 1; k < count; k++) {
			reordered |= auTime[k] < last;
			last = Math.max(last, auTime[k]);
		}
		if (reordered)
			decodingStep = (last - auTime[0]) / (count - 1);
		timescale = resolution;
		setDecoder(32, 4, config);
	}

	private boolean isPictureStart(int pos) {
		return pos + 3 < data.length && data[pos] == 0 && data[pos + 1] == 0 && (data[pos + 2] & 0xfc) == 0x80;
	}

	// H.263: one access unit per picture; temporal references count 1001/30000 s
	private void readH263() {
		int[][] sizes = {{0, 0}, {128, 96}, {176, 144}, {352, 288}, {704, 576}, {1408, 1152}, {0, 0}, {0, 0}};
		int begin = -1;
		int lastRef = 0;
		long time = 0;
		boolean intra = false;
		for (int pos = 0; pos <= data.length; pos++) {
			if (pos < data.length && !isPictureStart(pos))
				continue;
			if (begin >= 0)
				addUnit(begin, pos - begin, time, intra);
			if (pos == data.length)
				break;
			long bit = pos * 8L + 22;
			int ref = bits(bit, 8);
			if (begin >= 0)
				time += ((ref - lastRef) & 0xff) * 1001L;
			lastRef = ref;
			int format = bits(bit + 13, 3);
			dimension = new Dimension(sizes[format][0], sizes[format][1]);
			intra = bits(bit + 16, 1) == 0;
			begin = pos;
			pos += 2;
		}
		if (count == 0)
			return;
		timescale = 30000;
		setDecoder(0xc2, 4, null);
	}

	private boolean isAdtsSync(int pos) {
		return pos + 7 <= data.length && (data[pos] & 0xff) == 0xff && (data[pos + 1] & 0xf0) == 0xf0;
	}

	// AAC in ADTS frames: one access unit per frame of 1024 samples
	private void readAdts() {
		int pos = 0;
		int profile = 0, rate = 0, channels = 0;
		while (isAdtsSync(pos)) {
			long bit = pos * 8L;
			// The header is 7 bytes without a CRC and 9 bytes with one; the unit keeps only the
			// payload.
			int header = bits(bit + 15, 1) == 1 ? 7 : 9;
			profile = bits(bit + 16, 2);
			rate = bits(bit + 18, 4);
			channels = bits(bit + 23, 3);
			int length = bits(bit + 30, 13);
			// A length below the header would not advance pos, so it ends the scan, as a frame cut
			// short does.
			if (length < header || pos + length > data.length)
				break;
			addUnit(pos + header, length - header, count * 1024L, true);
			pos += length;
		}
		if (count == 0)
			return;
		Mpeg4Descriptor config = new Mpeg4Descriptor();
		// A two-byte AudioSpecificConfig: object type profile + 1, rate index, channel
		// configuration. Profile 1, rate 4 and 2 channels give 0x12 0x10.
		config.data = new byte[] {(byte) (((profile + 1) << 3) | (rate >> 1)), (byte) (((rate & 1) << 7) | (channels << 3))};
		config.read(new BitStream(config.data));
		timescale = config.sampleRate;
		setDecoder(0x40, 5, config);
	}

	// JPEG or PNG: the whole file is one access unit
	private void readImage(int objectType) throws IOException {
		java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
		// ImageIO gives null when no reader takes the data. With no unit added, the constructor
		// then rejects the file.
		if (image == null)
			return;
		dimension = new Dimension(image.getWidth(), image.getHeight());
		addUnit(0, data.length, 0, true);
		timescale = 1000;
		setDecoder(objectType, 4, null);
	}

	// MPEG-1/2 audio (MP3): one access unit per frame, header included
	private void readMpegAudio() {
		int[][] rates = {{44100, 48000, 32000}, {22050, 24000, 16000}};
		int[][] bitrates = {{0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},
				{0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},
				{0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},
				{0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},
				{0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160}};
		int pos = 0;
		if (data.length > 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3')
			pos = 10 + bits(48, 8) * 2097152 + bits(56, 8) * 16384 + bits(64, 8) * 128 + bits(72, 8);
		int version = 0;
		long time = 0;
		while (pos + 4 <= data.length && bits(pos * 8L, 11) == 0x7ff) {
			long bit = pos * 8L;
			version = bits(bit + 11, 2) == 3 ? 0 : 1;
			int layer = 4 - bits(bit + 13, 2);
			int bitrate = bits(bit + 16, 4);
			int rateIndex = bits(bit + 20, 2);
			if (layer == 4 || bitrate == 0 || bitrate == 15 || rateIndex == 3)
				break;
			timescale = rates[version][rateIndex] / (bits(bit + 11, 2) == 0 ? 2 : 1);
			int kbps = bitrates[version == 0 ? layer - 1 : (layer == 1 ? 3 : 4)][bitrate];
			int padding = bits(bit + 22, 1);
			int samples = layer == 1 ? 384 : (layer == 3 && version == 1 ? 576 : 1152);
			int length = layer == 1 ? (12000 * kbps / timescale + padding) * 4 : samples * 125 * kbps / timescale + padding;
			if (pos + length > data.length)
				break;
			addUnit(pos, length, time, true);
			time += samples;
			pos += length;
		}
		if (count == 0)
			return;
		setDecoder(version == 0 ? 0x6b : 0x69, 5, null);
	}

	// G.723.1: one access unit per 30 ms frame; the first two bits give the frame's size
	private void readG723() {
		int[] sizes = {24, 20, 4, 1};
		int pos = 0;
		while (pos < data.length) {
			// Every size is at least one byte, so the scan always advances. 240 samples at 8000 Hz
			// make 30 ms.
			int length = sizes[data[pos] & 3];
			if (pos + length > data.length)
				break;
			addUnit(pos, length, count * 240L, true);
			pos += length;
		}
		if (count == 0)
			return;
		timescale = 8000;
		setDecoder(0xc1, 5, null);
	}
}

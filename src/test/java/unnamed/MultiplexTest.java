/*
 * Builds a two-track MP4 byte by byte, runs it through the MP4 to Multiplex conversion and checks
 * the packets, the reported delay and the failures. box, fields, trak and moov nest the big-endian
 * boxes that describe each track as a single chunk inside the mdat, which twoStreamMp4 writes
 * after the moov. The first test runs the whole converter. The others drive Mp4Multiplexer through
 * engine, where the tests expect lookup to give 0 for a limit the stream can meet and 1 otherwise.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * MP4 to MPEG-4 Multiplex: the M4Mux packets, the bitrate and buffer rule and its error.
 */
public class MultiplexTest {

	/** Track 1: 10 video units of 400 bytes every 0.1s; track 2: 20 audio units of 100 bytes every 0.05s */
	static File twoStreamMp4() throws IOException {
		File file = File.createTempFile("two", ".mp4");
		file.deleteOnExit();
		// The moov is built once only to learn its length L, then rebuilt so the data starts after
		// it and after the 8-byte mdat header: video at L + 8, audio 4000 bytes later. L stays the
		// same because each offset is a fixed 4-byte field.
		byte[] moov = moov(0);
		moov = moov(moov.length + 8);
		ByteArrayOutputStream mdat = new ByteArrayOutputStream();
		for (int t = 1; t <= 2; t++)
			for (int k = 0; k < (t == 1 ? 10 : 20); k++)
				mdat.write(unit(t, k));
		FileOutputStream out = new FileOutputStream(file);
		out.write(moov);
		out.write(box("mdat", mdat.toByteArray()));
		out.close();
		return file;
	}

	/**
	 * Fills a unit with track * 50 + k, so video units hold 50 to 59 and audio units 100 to 119,
	 * and no two units match; e.g. audio unit 3 is 100 bytes of 103.
	 */
	static byte[] unit(int track, int k) {
		byte[] data = new byte[track == 1 ? 400 : 100];
		Arrays.fill(data, (byte) (track * 50 + k));
		return data;
	}

	private static byte[] moov(int dataStart) throws IOException {
		return box("moov", box("mvhd", fields(0, 0, 0, 1000, 1000, 0x10000, 0x1000000, 0, 0, 0x10000, 0, 0, 0, 0x10000, 0,
				0, 0, 0x40000000, 0, 0, 0, 0, 0, 0, 3)), trak(1, "vide", 10, 400, 100, dataStart),
				trak(2, "soun", 20, 100, 50, dataStart + 4000));
	}

	/**
	 * Every sample has the same size and delta, and all of them sit in chunk 1 at offset; stsz
	 * lists each size because its fixed size is 0. With timescale 1000 both tracks last count *
	 * delta = 1000 ms: 10 * 100 and 20 * 50.
	 */
	private static byte[] trak(int id, String handler, int count, int size, int delta, int offset) throws IOException {
		byte[] sizes = new byte[4 * count];
		for (int i = 0; i < count; i++)
			ByteBuffer.wrap(sizes).putInt(4 * i, size);
		byte[] entry = box("mp4s", new byte[] {0, 0, 0, 0, 0, 0, 0, 1});
		return box("trak",
				box("tkhd", fields(1, 0, 0, id, 0, 1000, 0, 0, 0, 0, 0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000, 0, 0)),
				box("mdia", box("mdhd", fields(0, 0, 0, 1000, count * delta), new byte[] {0x55, (byte) 0xc4, 0, 0}),
						box("hdlr", fields(0, 0), handler.getBytes("ISO-8859-1"), new byte[13]),
						box("minf", handler.equals("vide") ? box("vmhd", fields(1, 0, 0)) : box("smhd", fields(0, 0)),
								box("dinf", box("dref", fields(0, 1), box("url ", fields(1)))),
								box("stbl", box("stsd", fields(0, 1), entry), box("stts", fields(0, 1, count, delta)),
										box("stsc", fields(0, 1, 1, count, 1)), box("stsz", fields(0, 0, count), sizes),
										box("stco", fields(0, 1, offset))))));
	}

	private static byte[] fields(int... values) {
		ByteBuffer bytes = ByteBuffer.allocate(4 * values.length);
		for (int value : values)
			bytes.putInt(value);
		return bytes.array();
	}

	/**
	 * The size counts the 8 header bytes too; writeBytes keeps only each char's low byte, so type
	 * must be four single-byte characters.
	 */
	static byte[] box(String type, byte[]... parts) throws IOException {
		ByteArrayOutputStream content = new ByteArrayOutputStream();
		for (byte[] part : parts)
			content.write(part);
		ByteArrayOutputStream box = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(box);
		out.writeInt(8 + content.size());
		out.writeBytes(type);
		content.writeTo(out);
		return box.toByteArray();
	}

	private Mp4Multiplexer engine(int bitrate, String buffer) {
		EncodeParams limit = new EncodeParams();
		limit.parse(buffer);
		Mp4Multiplexer engine = new Mp4Multiplexer();
		engine.setEnabled(true);
		engine.setLevel(bitrate);
		engine.setCell(limit.type, limit.size, limit.time);
		return engine;
	}

	/** Runs Mp4ToMultiplexConverter with the given switches; returns its messages */
	private static String convert(String mp4, String m2t, String... switches) {
		final StringBuffer messages = new StringBuffer();
		Mp4ToMultiplexConverter task = new Mp4ToMultiplexConverter();
		// Every callback appends its message and a newline, so the result lists all events in
		// arrival order.
		task.addListener(new ConversionListener() {
			public void onCompleted(ConverterEvent evt) { messages.append(evt.message).append('\n'); }
			public void onFailed(ConverterEvent evt) { onCompleted(evt); }
			public void onStarted(ConverterEvent evt) { onCompleted(evt); }
			public void onProgress(ConverterEvent evt) { onCompleted(evt); }
			public void onOther(ConverterEvent evt) { onCompleted(evt); }
		});
		Mp4MuxArgs options = new Mp4MuxArgs();
		String[] args = new String[switches.length + 1];
		args[0] = mp4;
		System.arraycopy(switches, 0, args, 1, switches.length);
		options.parseArgs(args);
		task.setInput(options);
		task.inputFile = new XmtFile();
		task.inputFile.path = mp4;
		task.outputFile = new XmtFile();
		task.outputFile.path = m2t;
		task.convert();
		return messages.toString();
	}

	@Test
	public void theMultiplexCarriesEveryAccessUnitInTimeOrder() throws Exception {
		File mp4 = twoStreamMp4();
		File m2t = File.createTempFile("two", ".m2t");
		m2t.deleteOnExit();
		assertEquals("    Generated MPEG-4 Multiplex file - " + m2t.getPath() + " with an initial delay of 0.0s\n",
				convert(mp4.getPath(), m2t.getPath(), "-y", "1000000", "-z", "time", "5.0"));

		ByteBuffer packets = ByteBuffer.wrap(Files.readAllBytes(m2t.toPath()));
		ByteArrayOutputStream[] units = {new ByteArrayOutputStream(), new ByteArrayOutputStream()};
		int[] count = new int[2];
		long lastTime = -1;
		// A packet is a channel byte, an unsigned length byte and that many payload bytes, so a
		// payload holds at most 255 bytes and a 400-byte video unit needs at least two packets.
		while (packets.hasRemaining()) {
			int channel = packets.get();
			byte[] payload = new byte[packets.get() & 0xff];
			packets.get(payload);
			ByteBuffer sl = ByteBuffer.wrap(payload);
			int flags = sl.get() & 0xff;
			// Flag 0x80 adds a 4-byte time that must never go back and must equal the start of the
			// unit being built, e.g. the third audio unit (count 2) at 2 * 50 = 100.
			if ((flags & 0x80) != 0) {
				long time = sl.getInt();
				assertTrue(time >= lastTime);
				assertEquals(channel == 0 ? 100 * count[0] : 50 * count[1], time);
				lastTime = time;
			}
			units[channel].write(payload, sl.position(), sl.remaining());
			// Flag 0x40 ends a unit: the bytes gathered must equal the next expected unit of that
			// channel before the buffer is cleared.
			if ((flags & 0x40) != 0) {
				assertTrue(Arrays.equals(unit(channel + 1, count[channel]++), units[channel].toByteArray()));
				units[channel].reset();
			}
		}
		assertEquals(10, count[0]);
		assertEquals(20, count[1]);
	}

	@Test
	public void theInitialDelayFallsAsTheBitrateRises() throws Exception {
		String mp4 = twoStreamMp4().getPath();
		File m2t = File.createTempFile("two", ".m2t");
		m2t.deleteOnExit();
		Mp4Multiplexer slow = engine(20000, "maxBuffer"), fast = engine(40000, "maxBuffer");
		assertEquals(0, slow.lookup(mp4, m2t.getPath()));
		assertEquals(0, fast.lookup(mp4, m2t.getPath()));
		// After lookup, getLevel must be smaller at 40000 bit/s than at 20000 and still positive.
		assertTrue(slow.getLevel() > fast.getLevel());
		assertTrue(fast.getLevel() > 0.0);
	}

	@Test
	public void aBitrateTooLowForTheBufferIsAnError() throws Exception {
		File m2t = File.createTempFile("two", ".m2t");
		m2t.deleteOnExit();
		// at 20000 bit/s units must be sent seconds ahead, which 1000 bytes cannot hold
		assertEquals("Error can not export to MPEG-4 Multiplex file. Possible problem is the need for a higher bitrate.\n",
				convert(twoStreamMp4().getPath(), m2t.getPath(), "-y", "20000", "-z", "size", "1000"));
	}

	@Test
	public void theBufferLimitBoundsTheWaitTheSizeOrBoth() throws Exception {
		String mp4 = twoStreamMp4().getPath();
		String m2t = File.createTempFile("two", ".m2t").getPath();
		// The test expects "max" with 0.5 s and 1000000 bytes to pass at 20000 bit/s, and "min"
		// with the same bounds to fail, as "time 0.5" alone does.
		assertEquals(0, engine(1000000, "size 1000").lookup(mp4, m2t));
		assertEquals(1, engine(20000, "time 0.5").lookup(mp4, m2t));
		assertEquals(0, engine(20000, "max 0.5 1000000").lookup(mp4, m2t));
		assertEquals(1, engine(20000, "min 0.5 1000000").lookup(mp4, m2t));
	}
}

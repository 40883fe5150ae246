/*
 * Builds small MP4 files with Mpeg4FileOutput, runs Mp4ToHintedMp4Converter on them through
 * HintedMp4Options, and reads the result back with Mp4Reader. The tests check hint tracks and
 * their SDP, rebuild each media sample from the constructors of the RTP hint samples, check how
 * object descriptor units and tracks are kept, check the error for a stream type with no RTP
 * payload, and check that composition offsets survive. convert gathers every listener message into
 * one string.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

/**
 * MP4 to hinted MP4: one RTP hint track per stream, its SDP, and hint samples that point at the
 * media samples.
 */
public class HintedMp4Test {

	/** Visual object sequence, simple profile, with a 176x144 layer */
	private static final byte[] VISUAL_CONFIG = {0x00, 0x00, 0x01, (byte) 0xb0, 0x01, 0x00, 0x00, 0x01, (byte) 0xb5,
			0x09, 0x00, 0x00, 0x01, 0x00, 0x00, 0x00, 0x01, 0x20, 0x00, (byte) 0x84, 0x40, 0x07, (byte) 0xa8, 0x2c,
			0x20, (byte) 0x90, (byte) 0xa3, 0x1f};

	/**
	 * Every byte is stream*10+k, so each sample is distinct: stream 4 frame 2 is 3000 bytes of 42,
	 * stream 5 frame 1 is 200 bytes of 51.
	 */
	static byte[] unit(int stream, int k) {
		byte[] data = new byte[stream == 4 ? 3000 : 200];
		Arrays.fill(data, (byte) (stream * 10 + k));
		return data;
	}

	/**
	 * An MP4 with a visual track (3 frames of 3000 bytes) of the given object type and an AAC track
	 * (3 frames of 200 bytes), with an object descriptor track naming both when od is set
	 */
	private static File writeMovie(int visualType, boolean od) throws Exception {
		File f = File.createTempFile("media", ".mp4");
		f.deleteOnExit();
		Mpeg4FileOutput out = new Mpeg4FileOutput(f.getPath(), 1000);
		RawDataBox[] configs = {new RawDataBox(VISUAL_CONFIG, 0, VISUAL_CONFIG.length), new RawDataBox(new byte[] {0x12, 0x10}, 0, 2)};
		ComponentList update = new ComponentList();
		// Stream 4 is the visual track with VISUAL_CONFIG, stream 5 the audio track with object
		// type 0x40 and config bytes 0x12 0x10; stream - 4 picks the config.
		for (int stream = 4; stream <= 5; stream++) {
			EntryExtension es = new EntryExtension(stream - 3, new ElementaryStreamBox(stream == 4 ? visualType : 0x40,
					stream, 8000, 256000, 128000, configs[stream - 4]), new TrackSettings());
			TrackWriter track = out.createSampleWriter(es);
			for (int k = 0; k < 3; k++)
				track.writeSample(new Sample(unit(stream, k), unit(stream, k).length, k / 10.0, k / 10.0, true));
			track.closeAt(0.3);
			update.add(new Component2(stream, es));
		}
		// The update naming both streams is always encoded, but it is stored only when od is set,
		// as the single sample of a third track.
		byte[] au = new ElementList(0L, update).encode();
		if (od)
			out.createSampleWriter(new EntryExtension(3, new ElementaryStreamBox(1, 1, 100, 0, 0, null), new TrackSettings()))
					.writeSample(new Sample(au, au.length, 0.0, 0.0, true));
		out.closeFile();
		return f;
	}

	/** Runs Mp4ToHintedMp4Converter with the given switches; returns its messages */
	private static String convert(String mp4, String hinted, String... switches) {
		final StringBuffer messages = new StringBuffer();
		Mp4ToHintedMp4Converter task = new Mp4ToHintedMp4Converter();
		task.addListener(new ConversionListener() {
			public void onCompleted(ConverterEvent evt) { messages.append(evt.message).append('\n'); }
			public void onFailed(ConverterEvent evt) { onCompleted(evt); }
			public void onStarted(ConverterEvent evt) { onCompleted(evt); }
			public void onProgress(ConverterEvent evt) { onCompleted(evt); }
			public void onOther(ConverterEvent evt) { onCompleted(evt); }
		});
		HintedMp4Options options = new HintedMp4Options();
		String[] args = new String[switches.length + 1];
		args[0] = mp4;
		System.arraycopy(switches, 0, args, 1, switches.length);
		options.parseArgs(args);
		task.setInput(options);
		task.inputFile = new XmtFile();
		task.inputFile.path = mp4;
		task.outputFile = new XmtFile();
		task.outputFile.path = hinted;
		task.convert();
		return messages.toString();
	}

	@Test
	public void eachStreamGetsAHintTrackWhoseSamplesPointAtItsMedia() throws Exception {
		File hinted = File.createTempFile("hinted", ".mp4");
		hinted.deleteOnExit();
		assertEquals("    Generated Hinted MPEG-4 file - " + hinted.getPath() + "\n",
				convert(writeMovie(0x20, false).getPath(), hinted.getPath(), "-f", "0", "-p", "1460"));

		Mp4Reader in = new Mp4Reader(hinted.getPath());
		int hintTracks = 0;
		for (int id = in.getNextTrackId(0); id != 0; id = in.getNextTrackId(id)) {
			if (!in.isHintTrack(id))
				continue;
			hintTracks++;
			// The hint track's first reference gives its media track, whose stream type tells
			// which SDP to expect.
			int media = in.getTrackReferenceValue(id, 0, 0);
			int stream = in.readSample(media).getStreamType();
			String sdp = ((MetaContent) in.getTrackMeta(id).getChild(0)).text;
			// Payload type 96 is MP4V-ES at 90000 Hz for video and 97 is mpeg4-generic AAC-hbr for
			// audio; each config is the hex of its track's decoder config, so 000001b001 starts
			// VISUAL_CONFIG and 1210 is the audio bytes.
			if (stream == 4)
				assertTrue(sdp, sdp.contains("a=rtpmap:96 MP4V-ES/90000") && sdp.contains("config=000001b001"));
			else
				assertTrue(sdp, sdp.contains("a=rtpmap:97 mpeg4-generic/1000/2") && sdp.contains("mode=AAC-hbr") && sdp.contains("config=1210"));

			TrackInputStream samples = in.getTrackWriter(media);
			byte[][] data = {samples.readSample().data, samples.readSample().data, samples.readSample().data};
			// every byte of each media sample is sent by the hint samples' constructors, in order
			TrackInputStream hints = in.getTrackWriter(id);
			byte[][] sent = new byte[3][0];
			for (Sample hint = hints.readSample(); hint != null; hint = hints.readSample()) {
				// A hint sample starts with a 16-bit packet count and 16 skipped bits; each packet
				// has 10 bytes before its 16-bit entry count, then 16-byte constructors.
				ByteBuffer packets = ByteBuffer.wrap(hint.data);
				int count = packets.getShort();
				packets.getShort();
				for (int p = 0; p < count; p++) {
					packets.position(packets.position() + 10);
					int entries = packets.getShort();
					for (int e = 0; e < entries; e++) {
						ByteBuffer entry = ByteBuffer.wrap(hint.data, packets.position(), 16);
						packets.position(packets.position() + 16);
						// Only type 2, the sample constructor, carries media bytes; after it come
						// a track reference byte, a 16-bit length, a 32-bit sample number and a
						// 32-bit offset.
						if (entry.get() != 2)
							continue;
						entry.get();
						int length = entry.getShort(), sample = entry.getInt(), offset = entry.getInt();
						// Each piece must start where the last piece of that sample ended, so a
						// 3000-byte frame split by -p 1460 arrives in order without gaps or
						// overlap; sample numbers start at 1.
						assertEquals(sent[sample - 1].length, offset);
						sent[sample - 1] = Arrays.copyOf(sent[sample - 1], offset + length);
						System.arraycopy(data[sample - 1], offset, sent[sample - 1], offset, length);
					}
				}
			}
			for (int k = 0; k < 3; k++)
				assertArrayEquals(unit(stream, k), sent[k]);
		}
		assertEquals(2, hintTracks);
	}

	@Test
	public void anObjectDescriptorUnitIsOneHintSampleThatSendsItWhole() throws Exception {
		File hinted = File.createTempFile("hinted", ".mp4");
		hinted.deleteOnExit();
		convert(writeMovie(0x20, true).getPath(), hinted.getPath());
		Mp4Reader in = new Mp4Reader(hinted.getPath(), false);
		int hint = 0;
		for (int id = in.getNextTrackId(0); id != 0; id = in.getNextTrackId(id))
			if (in.isHintTrack(id) && in.getTrackReferenceValue(id, 0, 0) == 3)
				hint = id;
		// Track 3 is the object descriptor track, the third one writeMovie creates.
		byte[] unit = in.readSampleData(3, 0);
		ByteBuffer sent = ByteBuffer.wrap(in.readSampleData(hint, 0));
		// one unit, one hint sample whose one constructor sends the whole unit, which parses to its end
		assertEquals(1, in.getSampleCountPerChunk(3) * in.getSampleCountPerChunk(hint) * sent.getShort(0));
		// Offset 18 is the constructor's length field: 4 bytes of sample header, 10 of packet
		// header, 2 of entry count, then the type and track reference bytes.
		assertEquals(unit.length, sent.getShort(18));
		assertEquals(2, ((ComponentList) new ElementList(unit, unit.length).createElement(0)).count);
	}

	@Test
	public void aStreamWithoutAnRtpPayloadCannotBeHinted() throws Exception {
		File hinted = File.createTempFile("hinted", ".mp4");
		hinted.deleteOnExit();
		// MPEG-2 video has a payload type in the table but no payload codec
		assertEquals("Error converting from MPEG-4 binary to hinted MPEG-4 binary exception="
				+ "java.io.IOException: No appropriate RTP payload available\n", convert(writeMovie(0x61, false).getPath(), hinted.getPath()));
	}

	@Test
	public void aTrackWithoutSamplesStaysForTheInitialObjectDescriptor() throws Exception {
		File f = File.createTempFile("scene", ".mp4");
		f.deleteOnExit();
		Mpeg4FileOutput out = new Mpeg4FileOutput(f.getPath(), 1000);
		// The scene track gets one two-byte sample and the OD track none; the initial object
		// descriptor, written as a raw sample, names both.
		EntryExtension scene = new EntryExtension(0, new ElementaryStreamBox(1, 3, 500, 0, 0, new FrameHeader(10, 10, false)),
				new TrackSettings());
		TrackWriter sceneTrack = out.createSampleWriter(scene);
		// Track ids are copied into the entries before the BoxList is built, so the initial object
		// descriptor refers to the written tracks.
		scene.trackId = sceneTrack.trackId;
		sceneTrack.writeSample(new Sample(new byte[] {(byte) 0xc0, 0x10}, 2, 0.0, 0.0, true));
		sceneTrack.closeAt(0.0);
		EntryExtension od = new EntryExtension(0, new ElementaryStreamBox(1, 1, 100, 0, 0, null), new TrackSettings());
		TrackWriter odTrack = out.createSampleWriter(od);
		od.trackId = odTrack.trackId;
		odTrack.closeAt(0.0);
		byte[] iod = new BoxList(1, scene, od).toBytes();
		out.writeRawSample(iod, iod.length);
		out.closeFile();

		File hinted = File.createTempFile("hinted", ".mp4");
		hinted.deleteOnExit();
		convert(f.getPath(), hinted.getPath());
		// the scene, its hint track and the object descriptor track the iods names
		assertEquals(3, new Mp4Reader(hinted.getPath()).getTrackCount());
	}

	@Test
	public void objectDescriptorsAreStoredWithReferencesToTheirStreams() throws Exception {
		File f = File.createTempFile("odtrack", ".mp4");
		f.deleteOnExit();
		Mpeg4FileOutput out = new Mpeg4FileOutput(f.getPath(), 1000);
		TrackWriter od = out.createSampleWriter(new EntryExtension(0, new ElementaryStreamBox(1, 1, 100, 0, 0, null), new TrackSettings()));
		EntryExtension audio = new EntryExtension(5, new ElementaryStreamBox(0x40, 5, 100, 0, 0,
				new RawDataBox(new byte[] {0x12, 0x10}, 0, 2)), new TrackSettings());
		byte[] au = new ElementList(0L, new ComponentList(new Component2(1, audio))).encode();
		// the ES descriptor becomes ES_ID_Ref 1, the first track of the OD track's mpod reference
		byte[] stored = new HintPayloadEncoder(au, 0, au.length).encode(od.trackId, out);
		// The last four bytes are tag 0x0f, length 2 and the 16-bit reference index 1.
		assertArrayEquals(new byte[] {0x0f, 0x02, 0x00, 0x01}, Arrays.copyOfRange(stored, stored.length - 4, stored.length));
		assertEquals(5, out.getTrackReferenceValue(od.trackId, 0, 0));
	}

	@Test
	public void aBFrameKeepsItsDisplayTimeInTheHintedFile() throws Exception {
		File f = File.createTempFile("bframes", ".mp4");
		f.deleteOnExit();
		Mpeg4FileOutput out = new Mpeg4FileOutput(f.getPath(), 1000);
		// a track with composition offsets, as AVgen writes a video with B-VOPs
		TrackWriter track = new TrackWriter(out, out.addMediaTrackFull(new Date(), new EntryExtension(1, new ElementaryStreamBox(0x20, 4,
				8000, 256000, 128000, new RawDataBox(VISUAL_CONFIG, 0, VISUAL_CONFIG.length)), new TrackSettings()), null, true, 0));
		// I, P and B frames decoded at 0, 0.1 and 0.2 s, shown at 0.1, 0.3 and 0.2 s
		double[] shown = {0.1, 0.3, 0.2};
		for (int k = 0; k < 3; k++)
			track.writeSample(new Sample(unit(4, k), unit(4, k).length, shown[k], k / 10.0, k == 0));
		track.closeAt(0.3);
		out.closeFile();

		File hinted = File.createTempFile("hinted", ".mp4");
		hinted.deleteOnExit();
		convert(f.getPath(), hinted.getPath(), "-f", "0", "-p", "1460");
		Mp4Reader in = new Mp4Reader(hinted.getPath());
		int media = in.findTrackByType("video", 1);
		// 300 matches the 0.3 s closing time at 1000 units a second.
		assertEquals(300, in.getMediaDuration(media));
		TrackInputStream samples = in.getTrackWriter(media);
		for (int k = 0; k < 3; k++) {
			Sample s = samples.readSample();
			// endTime holds the decode time and startTime the display time, as the Sample
			// constructor took them.
			assertEquals(k / 10.0, s.endTime, 1e-9);
			assertEquals(shown[k], s.startTime, 1e-9);
		}
	}
}

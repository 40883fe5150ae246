/*
 * Each conversion test runs MediaConverter.convert on sample inputs into a temporary directory,
 * reopens the result with Mp4Reader and checks tracks, sample entries or timing; convert's
 * returned level passes when below 2, or must be 0 in the mode 1 and mode 4 tests. Other tests
 * cover input-pair validation and the path helpers for fragments and extensions.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/**
 * AVgen's conversion of a video and an audio file into an MP4 file, and the rules it rests on.
 */
public class MediaConverterTest {

	/**
	 * Resolves against the working directory, so the tests must run from the project root.
	 */
	static String sample(String name) {
		return new File("src/test/resources/" + name).getAbsolutePath();
	}

	/**
	 * Requires exactly one track of the type, since a second lookup must give no positive index,
	 * and that the track yields the source's units in order, with no sample left over; only the
	 * first s.size bytes of each sample are compared.
	 */
	private static void assertSameUnits(String source, Mp4Reader mp4, String type) throws Exception {
		int track = mp4.findTrackByType(type, 1);
		assertTrue(type + " track", track > 0);
		assertTrue("one " + type + " track", mp4.findTrackByType(type, 2) <= 0);
		MediaReader in = MediaReader.open(source);
		TrackInputStream out = mp4.getTrackWriter(track);
		for (MediaSample unit = in.getTrackInfo(); unit != null; unit = in.getTrackInfo()) {
			Sample s = out.readSample();
			assertArrayEquals(unit.data, Arrays.copyOf(s.data, s.size));
		}
		assertNull(out.readSample());
	}

	@Test
	public void convertWritesTheVideoAndAudioUnitsIntoOneMp4File() throws Exception {
		File out = new File(Files.createTempDirectory("avgen").toFile(), "out.mp4");
		String video = sample("sample.m4v");
		String audio = sample("sample.aac");

		// Audio is passed before video, but the tracks are then looked up by type, not position.
		int level = new MediaConverter().convert(new String[] {audio, video}, out.getPath(), 0, 1024, 0, null, 0, null, null);

		assertTrue(level < 2);
		Mp4Reader mp4 = new Mp4Reader(out.getPath());
		assertSameUnits(video, mp4, "video");
		assertSameUnits(audio, mp4, "audio");
	}

	@Test
	public void h263GoesInAnS263Entry() throws Exception {
		File dir = Files.createTempDirectory("avgen").toFile();
		File h263 = new File(dir, "in.263");
		ByteArrayOutputStream pictures = new ByteArrayOutputStream();
		for (int k = 0; k < 3; k++) {
			// picture start code, temporal reference 3k, QCIF, intra; then a body
			long header = (0x20L << 26) | (3L * k << 18) | (0x104L << 9);
			for (int i = 40; i >= 0; i -= 8)
				pictures.write((int) (header >> i));
			for (int i = 0; i < 10; i++)
				pictures.write(0x55);
		}
		Files.write(h263.toPath(), pictures.toByteArray());
		File out = new File(dir, "out.mp4");
		assertTrue(new MediaConverter().convert(new String[] {h263.getPath()}, out.getPath(), 0, 1024, 0, null, 0, null, null) < 2);
		Mp4Reader mp4 = new Mp4Reader(out.getPath());
		// The H.263 track must use the s263 sample entry.
		assertEquals("s263", mp4.getSampleType(mp4.findTrackByType("video", 1)));
		assertSameUnits(h263.getPath(), mp4, "video");
	}

	@Test
	public void bVopsDecodeInStreamOrderAndShowAtTheirDisplayTimes() throws Exception {
		File out = new File(Files.createTempDirectory("avgen").toFile(), "out.mp4");
		assertTrue(new MediaConverter().convert(new String[] {sample("bframes.m4v")}, out.getPath(), 0, 1024, 0, null, 0, null, null) < 2);
		Mp4Reader mp4 = new Mp4Reader(out.getPath());
		TrackInputStream track = mp4.getTrackWriter(mp4.findTrackByType("video", 1));
		String shown = "", decoded = "";
		for (Sample s = track.readSample(); s != null; s = track.readSample()) {
			// Times are multiplied by 5 and rounded, so each frame step becomes one integer;
			// startTime builds the shown order, endTime the decoded order.
			shown += Math.round(s.startTime * 5) + " ";
			decoded += Math.round(s.endTime * 5) + " ";
		}
		assertEquals("0 1 2 3 4 5 6 7 ", decoded);
		// The second sample is shown at 3, ahead of the two that follow at 1 and 2, and the same
		// happens at 6.
		assertEquals("0 3 1 2 6 4 5 7 ", shown);
	}

	@Test
	public void mode4MultiplexesTheMp4ItWrote() throws Exception {
		File out = new File(Files.createTempDirectory("avgen").toFile(), "out.m2t");
		int level = new MediaConverter().convert(new String[] {sample("sample.aac"), sample("sample.m4v")}, out.getPath(), 4, 1024, 0, null, 0, null, null);
		assertEquals(0, level);
		// The transport output must be longer than the video input alone.
		assertTrue(out.length() > new File(sample("sample.m4v")).length());
	}

	@Test
	public void mode1WritesTheIsmaLinesWithTheInitialObjectDescriptor() throws Exception {
		File out = new File(Files.createTempDirectory("avgen").toFile(), "out.mp4");
		assertEquals(0, new MediaConverter().convert(new String[] {sample("sample.aac"), sample("sample.m4v")}, out.getPath(), 1, 1024, 0, null, 0, null, null));
		// ISO-8859-1 maps every byte to one char, so binary parts of the file cannot disturb the
		// text search.
		String file = new String(Files.readAllBytes(out.toPath()), "ISO-8859-1");
		assertTrue(file.contains("a=isma-compliance:1,1.0,1\r\na=mpeg4-iod: \"data:application/mpeg4-iod;base64,"));
	}

	@Test
	public void anInputPairIsAtMostOneVideoAndOneAudioFile() throws Exception {
		MediaConverter converter = new MediaConverter();
		String video = sample("sample.m4v");
		String audio = sample("sample.aac");
		assertTrue(converter.isValidInputPair(new String[] {audio, video}));
		assertTrue(converter.isValidInputPair(new String[] {video}));
		// Two files of the same kind, a missing file or an empty array are rejected.
		assertFalse(converter.isValidInputPair(new String[] {video, video}));
		assertFalse(converter.isValidInputPair(new String[] {audio, audio}));
		assertFalse(converter.isValidInputPair(new String[] {sample("missing.m4v")}));
		assertFalse(converter.isValidInputPair(new String[0]));
	}

	@Test
	public void aFragmentFollowsTheLastDot() {
		assertEquals("clip.mp4", MediaConverter.stripFragment("clip.mp4#2"));
		// With no dot before the '#', nothing is stripped; getExtension strips the fragment first,
		// giving "mp4".
		assertEquals("dir#1/file", MediaConverter.stripFragment("dir#1/file"));
		assertEquals("mp4", MediaConverter.getExtension("a.mp4#1"));
	}

	@Test
	public void anExtensionIsAddedOnlyWhereThePathHasNone() {
		assertEquals("out.mp4", MediaConverter.addExtension("out", "mp4"));
		// A leading dot in the extension is not doubled.
		assertEquals("out.mp4", MediaConverter.addExtension("out", ".mp4"));
		assertEquals("out.3gp", MediaConverter.addExtension("out.3gp", "mp4"));
		// A dot in a directory name does not count as an extension, and a quoted name is returned
		// unchanged.
		assertEquals("dir.x/file", MediaConverter.addExtension("dir.x/file", "mp4"));
		assertEquals("\"out\"", MediaConverter.addExtension("\"out\"", "mp4"));
	}
}

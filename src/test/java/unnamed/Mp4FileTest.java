/*
 * Writes small MP4 files through Mpeg4FileOutput and TrackWriter and reads them back with
 * Mp4Reader, checking track counts, timescales, durations, decoder configs and sample bytes. The
 * same round trip covers a zero-length sample, a track with no samples and the initial object
 * descriptor added by writeIodTrack. A file cut short must make the Mp4Reader constructor throw
 * AtomException. The last tests build boxes in memory with box and concat and feed them to
 * SampleTable, SampleDescriptionTable and UserDataBox, checking which class each type code yields
 * and that an unknown box is written back unchanged.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

import org.junit.Test;

/**
 * The MP4 file model: a file written through Mpeg4FileOutput reads back through Mp4Reader, a cut
 * file is refused, and boxes are made by their four-character codes.
 */
public class Mp4FileTest {

    /**
     * Three audio samples of 5, 2 and 4 bytes; sample i is stamped i / 10 s, so 0, 0.1 and 0.2 s.
     */
    private static final byte[][] AUDIO = {{1, 2, 3, 4, 5}, {6, 7}, {8, 9, 10, 11}};

    /** An MP4 with an AAC track of three samples 0.1 s apart and a scene track of one. */
    private static File writeMovie() throws Exception {
        File f = File.createTempFile("movie", ".mp4");
        f.deleteOnExit();
        // The 1000 given here is read back as the audio track's media timescale, so times count in
        // thousandths of a second and closing at 0.3 s yields a duration of 300.
        Mpeg4FileOutput out = new Mpeg4FileOutput(f.getPath(), 1000);
        // AudioSpecificConfig: AAC LC, 44100 Hz, 2 channels
        RawDataBox aac = new RawDataBox(new byte[] {0x12, 0x10}, 0, 2);
        // The stream box's first two values come back below as object type 0x40 and stream type 5.
        TrackWriter audio = out.createSampleWriter(new EntryExtension(0,
                new ElementaryStreamBox(0x40, 5, 1536, 128000, 96000, aac), new TrackSettings()));
        for (int i = 0; i < AUDIO.length; i++)
            audio.writeSample(new Sample(AUDIO[i], AUDIO[i].length, i / 10.0, i / 10.0, true));
        // Closing at 0.3 rather than at the last sample's 0.2 gives the final sample its 0.1 s,
        // making every duration 300.
        audio.closeAt(0.3);
        TrackWriter scene = out.createSampleWriter(new EntryExtension(0,
                new ElementaryStreamBox(1, 3, 500, 0, 0, new FrameHeader(10, 10, false)), new TrackSettings()));
        // The scene track holds one 2-byte sample, and its FrameHeader width of 10 is checked
        // after reading.
        scene.writeSample(new Sample(new byte[] {(byte) 0xc0, 0x10}, 2, 0.0, 0.0, true));
        scene.closeAt(0.0);
        out.closeFile();
        return f;
    }

    @Test
    public void writtenMovieReadsBack() throws Exception {
        Mp4Reader in = new Mp4Reader(writeMovie().getPath());
        assertEquals(2, in.getTrackCount());
        int audio = in.findTrackByType("audio", 1);
        assertEquals(1000, in.getMediaTimescale(audio));
        assertEquals(300, in.getMediaDuration(audio));
        assertEquals(300, in.getTrackHeaderDuration(audio));
        assertEquals(300, in.getMovieDuration());

        EntryExtension es = in.readSample(audio);
        assertEquals(0x40, es.getObjectType());
        assertEquals(5, es.getStreamType());
        // The raw config bytes come back parsed as an Mpeg4Descriptor, not as raw data.
        Mpeg4Descriptor config = (Mpeg4Descriptor) es.streamHeader.decoderSpecificInfo;
        assertEquals(44100, config.sampleRate);
        assertEquals(2, config.getChannels());

        TrackInputStream samples = in.getTrackWriter(audio);
        for (int i = 0; i < AUDIO.length; i++) {
            Sample s = samples.readSample();
            assertArrayEquals(AUDIO[i], s.data);
            // Times travel through the integer timescale, so they are compared with a 1e-9
            // tolerance.
            assertEquals(i / 10.0, s.endTime, 1e-9);
            assertTrue(s.keyFrame);
        }
        // A null sample after the last one marks the end of the track.
        assertNull(samples.readSample());
        samples.close();

        // The track after the audio one is the scene track, which was created second.
        int scene = in.getNextTrackId(audio);
        assertEquals(1935962989, in.getTrackType(scene)); // 'sdsm'
        assertEquals(10, ((FrameHeader) in.readSample(scene).streamHeader.decoderSpecificInfo).width);
    }

    @Test
    public void initialObjectDescriptorNamesItsTracks() throws Exception {
        File f = File.createTempFile("iod", ".mp4");
        f.deleteOnExit();
        Mpeg4FileOutput out = new Mpeg4FileOutput(f.getPath(), 1000);
        TrackWriter audio = out.createSampleWriter(new EntryExtension(0, new ElementaryStreamBox(0x40, 5, 1536, 0, 0,
                new RawDataBox(new byte[] {0x12, 0x10}, 0, 2)), new TrackSettings()));
        audio.writeSample(new Sample(AUDIO[0], AUDIO[0].length, 0.0, 0.0, true));
        audio.closeAt(0.1);
        // Given only the audio writer's result, writeIodTrack returns true and adds two tracks of
        // its own, bringing the count to three.
        assertTrue(out.writeIodTrack(new WriteResult[] {out.getSampleWriter(audio.trackId)}));
        out.closeFile();

        // the file's iods refers to the scene and object descriptor tracks by their ids
        Mp4Reader in = new Mp4Reader(f.getPath());
        assertEquals(3, in.getTrackCount());
        // The header bytes parse into a BoxList whose two operands carry the track ids of the
        // scene and object descriptor tracks.
        BoxList iod = new BoxList(in.getHeaderBytes());
        assertEquals(2, iod.getOperandCount());
        assertEquals(1935962989, in.getTrackType(iod.getOperand(0).trackId)); // 'sdsm'
        assertEquals(1868854125, in.getTrackType(iod.getOperand(1).trackId)); // 'odsm'
    }

    @Test
    public void emptySampleAndEmptyTrackReadBack() throws Exception {
        File f = File.createTempFile("empty", ".mp4");
        f.deleteOnExit();
        Mpeg4FileOutput out = new Mpeg4FileOutput(f.getPath(), 1000);
        TrackWriter audio = out.createSampleWriter(new EntryExtension(0, new ElementaryStreamBox(0x40, 5, 1536, 0, 0,
                new RawDataBox(new byte[] {0x12, 0x10}, 0, 2)), new TrackSettings()));
        // A zero-length sample is still stored: it reads back with size 0, and the next read gives
        // null.
        audio.writeSample(new Sample(new byte[0], 0, 0.0, 0.0, true));
        audio.closeAt(0.1);
        // This track has a null decoder config and no samples; its first read gives null, and its
        // description keeps the null config.
        TrackWriter none = out.createSampleWriter(new EntryExtension(0, new ElementaryStreamBox(0x40, 5, 1536, 0, 0, null),
                new TrackSettings()));
        none.closeAt(0.0);
        out.closeFile();
        Mp4Reader in = new Mp4Reader(f.getPath());
        TrackInputStream samples = in.getTrackWriter(audio.trackId);
        assertEquals(0, samples.readSample().size);
        assertNull(samples.readSample());
        assertNull(in.getTrackWriter(none.trackId).readSample());
        assertNull(in.readSample(none.trackId).streamHeader.decoderSpecificInfo);
    }

    @Test
    public void cutFileIsRefused() throws Exception {
        File f = writeMovie();
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        // Dropping the last 20 bytes leaves the final top-level box claiming more bytes than
        // remain.
        raf.setLength(raf.length() - 20);
        raf.close();
        try {
            new Mp4Reader(f.getPath());
            fail();
        } catch (AtomException expected) {
        }
    }

    /**
     * Lays out a box as a 4-byte big-endian size that counts the 8-byte header, then the type's
     * four characters and the content; box("zzzz", three bytes) is 11 bytes long, starting 0, 0,
     * 0, 11.
     */
    private static byte[] box(String type, byte[] content) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        d.writeInt(8 + content.length);
        d.writeBytes(type);
        d.write(content);
        return b.toByteArray();
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    @Test
    public void boxesAreMadeByTheirCode() throws Exception {
        // stss content: 4 bytes of version and flags, an entry count of 1, and sample number 1,
        // which isSync reports for index 0.
        byte[] stss = box("stss", new byte[] {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 1});
        byte[] unknown = box("zzzz", new byte[] {1, 2, 3});
        byte[] content = concat(stss, unknown);
        // boxes are looked up by type, then by type and parent type, up to the file
        MovieContainer file = new MovieContainer();
        SampleTable table = new SampleTable();
        table.init(file, "stbl", null);
        // The table reads the whole buffer from offset 0, so both child boxes are parsed.
        table.read(new DataInputStream(new ByteArrayInputStream(content)), 0, content.length);
        assertTrue(table.getChild(0) instanceof SyncSampleBox);
        assertTrue(table.syncSamples.isSync(0));
        // The exact class is checked: an unknown code must yield a plain RawBox, not a subclass.
        assertEquals(RawBox.class, table.getChild(1).getClass());

        // an unknown entry of a sample description table is a raw sample entry
        byte[] entries = concat(new byte[] {0, 0, 0, 0, 0, 0, 0, 1}, box("zzzz", new byte[] {0, 0, 0, 0, 0, 0, 0, 1}));
        // The entries hold 4 bytes of version and flags, a count of 1, then one zzzz entry with 8
        // bytes of content.
        SampleDescriptionTable stsd = new SampleDescriptionTable();
        stsd.init(file, "stsd", null);
        stsd.read(new DataInputStream(new ByteArrayInputStream(entries)), 0, entries.length);
        assertEquals(RawSampleEntry.class, stsd.entryAt(0).getClass());

        // a hint statistics record is read and kept once
        byte[] hinf = box("hinf", box("maxr", new byte[] {0, 0, 3, (byte) 0xe8, 0, 0, 0, 100}));
        // The hinf box holds one maxr record, and exactly one child must end up under infoBox.
        UserDataBox udta = new UserDataBox();
        udta.init(file, "udta", null);
        udta.read(new DataInputStream(new ByteArrayInputStream(hinf)), 0, hinf.length);
        assertEquals(1, udta.infoBox.getChildCount());

        // the raw box is written back as it was read
        File f = File.createTempFile("boxes", ".bin");
        f.deleteOnExit();
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        // Writing the table emits its own header followed by both children, so the result must
        // equal the stbl box built around the original content, unknown box included.
        table.write(raf);
        byte[] written = new byte[(int) raf.length()];
        raf.seek(0);
        raf.readFully(written);
        raf.close();
        assertArrayEquals(box("stbl", content), written);
    }

    @Test
    public void aVisualSampleEntryReadsPastAChildItDoesNotKnow() throws Exception {
        // an mp4v entry as ffmpeg writes it: its esds, then a pasp box
        File f = File.createTempFile("entry", ".bin");
        f.deleteOnExit();
        RandomAccessFile raf = new RandomAccessFile(f, "rw");
        // The entry is 176x144 with 5 config bytes; it is written first so its real byte layout
        // can be reused.
        VisualSampleEntry written = new VisualSampleEntry((short) 0, new byte[] {0, 0, 1, (byte) 0xb0, 1}, 5, 0);
        written.setSize(176, 144);
        written.write(raf);
        byte[] mp4v = new byte[(int) raf.length()];
        raf.seek(0);
        raf.readFully(mp4v);
        raf.close();
        byte[] pasp = box("pasp", new byte[] {0, 0, 0, 1, 0, 0, 0, 1});
        // The first 8 bytes, the written entry's size and type, are dropped and the entry is
        // rewrapped with a pasp box after it, so the new mp4v size covers the extra child.
        byte[] entry = box("mp4v", concat(Arrays.copyOfRange(mp4v, 8, mp4v.length), pasp));
        byte[] entries = concat(new byte[] {0, 0, 0, 0, 0, 0, 0, 1}, entry);
        SampleDescriptionTable stsd = new SampleDescriptionTable();
        stsd.init(new MovieContainer(), "stsd", null);
        stsd.read(new DataInputStream(new ByteArrayInputStream(entries)), 0, entries.length);
        VisualSampleEntry read = (VisualSampleEntry) stsd.entryAt(0);
        assertEquals(176, read.width);
        // The config bytes survive even though the reader must step over the pasp box it does not
        // model.
        assertArrayEquals(written.getConfigData(), read.getConfigData());
    }
}

/*
 * Round-trips XMT-A scenes through MP4. Scene text is loaded into an XmtaFile and encoded by an
 * encoder class loaded by name. It is then turned back into XMT-A, either by Mp4ToXmtaConverter or
 * directly by SceneDecoder. The saved text is checked for the source's nodes, routes, commands and
 * media references and is then encoded again. Media named by object descriptors is saved beside
 * the new XMT-A and compared byte for byte with the source files. Two tests build MP4 files by
 * hand: one checks that audio samples are joined into one saved file, the other that a file
 * without a scene track makes the converter fail with an error event.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;

/**
 * The MP4 to XMT-A job: the MP4 the XMT-A to MP4 engine makes of a small scene goes back to
 * XMT-A through Mp4ToXmtaConverter and the engine it loads by name, and that text encodes again.
 */
public class Mp4ToXmtaTest {

    /**
     * The scene exercises DEF and USE, an interpolator with a ROUTE, a Conditional buffer, timed
     * par blocks with Replace and Insert commands, and an ObjectDescriptorUpdate naming the sample
     * video.
     */
    private static final String SCENE = "<XMT-A><Header/><Body><Replace><Scene><OrderedGroup><children>"
        + "<Transform2D DEF=\"T\" translation=\"10 20\"><children><Shape DEF=\"S\">"
        + "<appearance><Appearance><material><Material2D emissiveColor=\"1 0 0\" filled=\"true\"/></material></Appearance></appearance>"
        + "<geometry><Rectangle size=\"30 40\"/></geometry></Shape></children></Transform2D>"
        + "<PositionInterpolator2D DEF=\"P\" key=\"0 1\" keyValue=\"0 0 100 100\"/><Transform2D><children><Shape USE=\"S\"/></children></Transform2D>"
        + "<Conditional><buffer><Replace atNode=\"T\" atField=\"translation\" value=\"1 1\"/></buffer></Conditional>"
        + "</children></OrderedGroup>"
        + "<ROUTE DEF=\"R\" fromNode=\"P\" fromField=\"value_changed\" toNode=\"T\" toField=\"translation\"/>"
        + "</Scene></Replace><par begin=\"1\"><Replace atNode=\"T\" atField=\"translation\" value=\"5 5\"/>"
        + "<Insert atNode=\"T\" atField=\"children\"><Shape USE=\"S\"/></Insert>"
        + "<Replace atNode=\"T\" atField=\"children\"><Shape USE=\"S\"/><Shape USE=\"S\"/></Replace></par><par begin=\"2\">"
        + "<Insert atNode=\"T\" atField=\"children\"><Shape DEF=\"N\"/></Insert><Replace atNode=\"N\" atField=\"geometry\"><Circle DEF=\"C\"/></Replace></par>"
        + "<ObjectDescriptorUpdate><OD><ObjectDescriptor objectDescriptorID=\"od5\"><Descr><esDescr><ES_Descriptor ES_ID=\"v\"><muxInfo>"
        + "<MuxInfo fileName=\"" + MediaConverterTest.sample("sample.m4v") + "\"/></muxInfo></ES_Descriptor></esDescr></Descr></ObjectDescriptor></OD></ObjectDescriptorUpdate></Body></XMT-A>";

    private static void encode(XmtaFile source, String mp4) throws Exception {
        // The encoder is loaded with Class.forName and newInstance and reached only through
        // XmtaEncoder; the source path is set on it before encode is called.
        XmtaEncoder encoder = (XmtaEncoder) Class.forName("unnamed.XmtaBifsEncoder").newInstance();
        encoder.setXmtaPath(source.path);
        encoder.encode(source.document, mp4);
    }

    @Test
    public void sceneGoesBackToXmtaAndEncodesAgain() throws Exception {
        File dir = Files.createTempDirectory("m2a").toFile();
        XmtaFile source = new XmtaFile();
        source.path = new File(dir, "in.xml").getPath();
        FileWriter w = new FileWriter(source.path);
        w.write(SCENE);
        w.close();
        // Loading must succeed before encoding; load returns false on failure, so the assertion
        // catches it there.
        assertTrue(source.load(false, null, false));
        String mp4 = new File(dir, "scene.mp4").getPath();
        encode(source, mp4);

        XmtaFile back = new XmtaFile();
        // create gives the empty document that the converter fills through setReport.
        assertTrue(back.create());
        Mp4ToXmtaConverter stage = new Mp4ToXmtaConverter();
        stage.inputFile = new XmtFile();
        stage.inputFile.path = mp4;
        stage.setReport(back);
        FileLocation here = new FileLocation(); // the XMT-A goes into the working folder, as with -a m2a-back.xml
        here.setPath("m2a-back.xml");
        stage.setInput(here);
        assertTrue(stage.convert());
        back.path = "m2a-back.xml";
        new File(back.path).deleteOnExit();
        assertTrue(back.save(true, null));
        // Runs of whitespace collapse to one space, so the contains checks below do not depend on
        // indentation or line breaks.
        String xml = new String(Files.readAllBytes(new File(back.path).toPath()), "UTF-8").replaceAll("\\s+", " ");
        // The extracted video is named m2a-back, then digits, then .m4v, in the working folder;
        // its bytes must equal the sample video's.
        Matcher media = Pattern.compile("<MuxInfo fileName=\"(m2a-back\\d+\\.m4v)\"/>").matcher(xml);
        assertTrue(xml, media.find());
        new File(media.group(1)).deleteOnExit();
        assertArrayEquals(Files.readAllBytes(new File(MediaConverterTest.sample("sample.m4v")).toPath()), Files.readAllBytes(new File(media.group(1)).toPath()));
        assertTrue(xml, xml.contains("<Shape DEF=\"N\"/>") && xml.contains("<Circle DEF=\"C\"/>"));
        // Numbers come back written as floats, so 10 20 returns as 10.0 20.0.
        assertTrue(xml, xml.contains("<Transform2D DEF=\"T\" translation=\"10.0 20.0\">"));
        assertTrue(xml, xml.contains("<Material2D emissiveColor=\"1.0 0.0 0.0\" filled=\"true\""));
        assertTrue(xml, xml.contains("<Rectangle size=\"30.0 40.0\""));
        assertTrue(xml, xml.contains("<Shape USE=\"S\"/>"));
        // Interpolator lists come back with a space after each value, the last one included.
        assertTrue(xml, xml.contains("<PositionInterpolator2D DEF=\"P\" key=\"0.0 1.0 \" keyValue=\"0.0 0.0 100.0 100.0 \""));
        assertTrue(xml, xml.contains("<buffer> <Replace atNode=\"T\" atField=\"translation\" value=\"1.0 1.0\"/> </buffer>"));
        assertTrue(xml, xml.contains("DEF=\"R\" fromNode=\"P\" fromField=\"value_changed\" toNode=\"T\" toField=\"translation\""));
        assertTrue(xml, xml.contains("<Replace atNode=\"T\" atField=\"translation\" value=\"5.0 5.0\"/>"));
        // The saved Insert carries an explicit END position before its child.
        assertTrue(xml, xml.contains("position=\"END\"> <Shape USE=\"S\"/> </Insert>"));
        assertTrue(xml, xml.contains("<Replace atNode=\"T\" atField=\"children\"> <Shape USE=\"S\"/> <Shape USE=\"S\"/> </Replace>"));

        // Reloading and encoding the saved text again shows that the output is valid input.
        assertTrue(back.load(false, null, false));
        encode(back, new File(dir, "again.mp4").getPath());
        assertTrue(new File(dir, "again.mp4").length() > 0);
    }

    @Test
    public void imageOfAnObjectDescriptorUpdateComesBackAndEncodesAgain() throws Exception {
        File dir = Files.createTempDirectory("m2a").toFile();
        File jpeg = new File(dir, "pic.jpg");
        // A 30x40 JPEG serves as the media; the ImageTexture url od:5 ties the texture to
        // descriptor od5.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        XmtaFile source = new XmtaFile();
        source.path = new File(dir, "in.xml").getPath();
        FileWriter w = new FileWriter(source.path);
        w.write("<XMT-A><Header/><Body><Replace><Scene><OrderedGroup><children><Shape><appearance><Appearance><texture>"
                + "<ImageTexture url=\"&quot;od:5&quot;\"/></texture></Appearance></appearance></Shape></children></OrderedGroup></Scene></Replace>"
                + "<ObjectDescriptorUpdate><OD><ObjectDescriptor objectDescriptorID=\"od5\"><Descr><esDescr><ES_Descriptor ES_ID=\"img\">"
                + "<muxInfo><MuxInfo fileName=\"pic.jpg\"/></muxInfo></ES_Descriptor></esDescr></Descr></ObjectDescriptor></OD>"
                + "</ObjectDescriptorUpdate></Body></XMT-A>");
        w.close();
        assertTrue(source.load(false, null, false));
        String mp4 = new File(dir, "image.mp4").getPath();
        encode(source, mp4);

        XmtaFile back = new XmtaFile();
        back.create();
        // Decoding goes straight through SceneDecoder; the saved media names begin with "media",
        // as the pattern below expects, and the file is looked for in dir beside back.xml.
        assertTrue(new SceneDecoder().decode(mp4, back.document, null, "media"));
        back.path = new File(dir, "back.xml").getPath();
        assertTrue(back.save(true, null));
        String xml = new String(Files.readAllBytes(new File(back.path).toPath()), "UTF-8").replaceAll("\\s+", " ");
        // The saved descriptor keeps the id od5, gains binaryID 5, and gets an ES_ID of ES
        // followed by digits.
        Matcher saved = Pattern.compile("<ObjectDescriptor objectDescriptorID=\"od5\" binaryID=\"5\"> <Descr> <esDescr> "
                + "<ES_Descriptor ES_ID=\"ES\\d+\"> <muxInfo> <MuxInfo fileName=\"(media\\d+\\.jpg)\"/>").matcher(xml);
        assertTrue(xml, saved.find());
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), Files.readAllBytes(new File(dir, saved.group(1)).toPath()));

        assertTrue(back.load(false, null, false));
        String again = new File(dir, "again.mp4").getPath();
        encode(back, again);
        // Track ids are walked with getNextTrackId, starting from 0 until it returns 0; the last
        // track of the vide type is kept, and its first sample must hold the JPEG bytes unchanged.
        Mp4Reader reader = new Mp4Reader(again, false);
        int image = 0;
        for (int id = reader.getNextTrackId(0); id != 0; id = reader.getNextTrackId(id))
            if (reader.getTrackType(id) == 0x76696465) // vide
                image = id;
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), reader.readSampleData(image, 0));
        reader.close();
    }

    @Test
    public void mediaStreamIsSavedUnderTheStub() throws Exception {
        File dir = Files.createTempDirectory("m2a").toFile();
        String mp4 = new File(dir, "clip.mp4").getPath();
        FrameHeader header = new FrameHeader(10, 10, true);
        Hashtable table = new Hashtable();
        // One scene access unit is written into a BitStream; only its first getLength bytes become
        // the sample.
        BitStream unit = new BitStream(64);
        new EntryList(new en(new ef(1, header, table))).write(unit, header, table);
        Mpeg4FileOutput file = new Mpeg4FileOutput(mp4, 1000, null);
        TrackWriter scene = file.createSampleWriter(
            new EntryExtension(1, new ElementaryStreamBox(1, 3, 100, 0, 0, header), new TrackSettings()));
        scene.writeSample(new Sample(Arrays.copyOf(unit.data, unit.getLength()), unit.getLength(), 0.0, 0.0, true, 0));
        scene.closeAt(0.0);
        TrackWriter audio = file.createSampleWriter(
            new EntryExtension(2, new ElementaryStreamBox(107, 5, 100, 0, 0, null), new TrackSettings()));
        audio.writeSample(new Sample(new byte[] {1, 2, 3}, 3, 0.0, 0.0, true, 0));
        audio.writeSample(new Sample(new byte[] {4, 5}, 2, 0.1, 0.1, true, 0));
        audio.closeAt(0.2);
        file.closeFile();

        XmtaFile back = new XmtaFile();
        back.create();
        // Passing dir as the third argument puts the saved media file into that folder.
        assertTrue(new SceneDecoder().decode(mp4, back.document, dir.getPath(), "media"));
        File saved = new File(dir, "media" + audio.trackId + ".mp3");
        // The saved file is the two samples joined in order, five bytes long.
        assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void mp4WithoutSceneTrackGivesErrorEvent() throws Exception {
        File dir = Files.createTempDirectory("m2a").toFile();
        String mp4 = new File(dir, "audio.mp4").getPath();
        Mpeg4FileOutput file = new Mpeg4FileOutput(mp4, 1000, null);
        TrackWriter audio = file.createSampleWriter(
            new EntryExtension(1, new ElementaryStreamBox(107, 5, 100, 0, 0, null), new TrackSettings()));
        audio.writeSample(new Sample(new byte[] {1, 2, 3}, 3, 0.0, 0.0, true, 0));
        audio.closeAt(0.0);
        file.closeFile();

        Mp4ToXmtaConverter stage = new Mp4ToXmtaConverter();
        // Every callback adds its message, so the test sees events of any kind in the order they
        // arrive.
        final Vector messages = new Vector();
        stage.addListener(new ConversionListener() {
            public void onCompleted(ConverterEvent e) { messages.add(e.message); }
            public void onFailed(ConverterEvent e) { messages.add(e.message); }
            public void onStarted(ConverterEvent e) { messages.add(e.message); }
            public void onProgress(ConverterEvent e) { messages.add(e.message); }
            public void onOther(ConverterEvent e) { messages.add(e.message); }
        });
        stage.inputFile = new XmtFile();
        stage.inputFile.path = mp4;
        XmtaFile report = new XmtaFile();
        report.create();
        stage.setReport(report);
        stage.setInput(new FileLocation());
        // With only an audio track, convert returns false, and the error text must be among the
        // reported messages.
        assertFalse(stage.convert());
        assertTrue(messages.toString(), messages.toString().contains("Error converting from MPEG-4 binary to XMT-A"));
    }
}

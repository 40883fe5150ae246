/*
 * Converts XMT-A scenes to MP4 files through ConversionManager, then reads each result back with
 * Mp4Reader to check the scene and object descriptor tracks, their decoded commands, the muxed
 * image and the initial object descriptor. convert writes the XMT-A text to scene.xml, passes the
 * manager a ConversionOptions with the paths followed by DefaultTestOptions, and records every
 * event in the events field. Tests find tracks by walking getNextTrackId from 0 until it returns 0
 * and matching each track's type. The scene track's decoder-specific info, a FrameHeader, has to
 * be read before EntryList can decode that track's command samples.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import javax.imageio.ImageIO;

/**
 * The XMT-A to MP4 job, driven through ConversionManager as behind the licence check.
 */
public class XmtaToMp4Test {
    /**
     * Each test gets a new folder, which is why convert can always create scene.xml. Calling
     * convert twice in one test would fail, because newFile refuses a name that already exists.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * TAIL adds a ROUTE from TS to T, and both DEF names are defined in NODES. So HEAD + NODES +
     * TAIL is a complete scene whose route resolves, and a test can put extra content between
     * NODES and TAIL.
     */
    private static final String HEAD = "<?xml version=\"1.0\"?>\n"
            + "<XMT-A xmlns=\"urn:mpeg:mpeg4:xmta:schema:2002\">\n<Header/>\n<Body>\n<Replace><Scene>\n"
            + "<OrderedGroup><children>\n";
    private static final String TAIL = "</children></OrderedGroup>\n"
            + "<ROUTE fromNode=\"TS\" fromField=\"fraction_changed\" toNode=\"T\" toField=\"rotationAngle\"/>\n"
            + "</Scene></Replace>\n</Body>\n</XMT-A>\n";
    private static final String NODES = "<Transform2D DEF=\"T\" translation=\"10 20\"><children>\n"
            + "<Shape><geometry><Rectangle size=\"30 40\"/></geometry></Shape>\n"
            + "</children></Transform2D>\n"
            + "<TimeSensor DEF=\"TS\" loop=\"true\"/>\n";

    /**
     * JUnit makes a new instance for each test method, so this list holds only the current test's
     * events.
     */
    private final Vector events = new Vector();

    private boolean convert(String xmta, String mp4) throws Exception {
        File in = dir.newFile("scene.xml");
        FileOutputStream out = new FileOutputStream(in);
        out.write(xmta.getBytes("UTF-8"));
        out.close();
        ConversionOptions options = new ConversionOptions();
        options.inputPath = in.getPath();
        options.mp4Path = mp4;
        ConversionManager manager = new ConversionManager();
        manager.setArguments(options);
        manager.setArguments(new DefaultTestOptions());
        // All five callbacks record their event, so a failure can be looked up by level and
        // message after convert returns.
        manager.addListener(new ConversionListener() {
            public void onCompleted(ConverterEvent evt) { events.add(evt); }
            public void onFailed(ConverterEvent evt) { events.add(evt); }
            public void onStarted(ConverterEvent evt) { events.add(evt); }
            public void onProgress(ConverterEvent evt) { events.add(evt); }
            public void onOther(ConverterEvent evt) { events.add(evt); }
        });
        return manager.convert();
    }

    @Test
    public void xmtaSceneBecomesMp4WithSceneAndObjectDescriptorTracks() throws Exception {
        String mp4 = new File(dir.getRoot(), "scene.mp4").getPath();
        assertTrue(convert(HEAD + NODES + TAIL, mp4));

        Mp4Reader reader = new Mp4Reader(mp4);
        int scene = 0, od = 0;
        // getNextTrackId(0) yields the first track and 0 marks the end. If several tracks share a
        // type, the last one found is kept.
        for (int id = reader.getNextTrackId(0); id != 0; id = reader.getNextTrackId(id)) {
            if (reader.getTrackType(id) == 0x7364736d) // sdsm
                scene = id;
            if (reader.getTrackType(id) == 0x6f64736d) // odsm
                od = id;
        }
        assertTrue(scene != 0 && od != 0);

        // The first scene sample's stream header carries the FrameHeader. An EntryList made from
        // it and an empty Hashtable then decodes the first command access unit.
        FrameHeader header = (FrameHeader) reader.readSample(scene).streamHeader.decoderSpecificInfo;
        EntryList commands = new EntryList(header, new Hashtable());
        commands.read(new BitStream(reader.getTrackWriter(scene).readSample().data));
        // The first command decoded is expected to carry a node of type 64. Its field at index 2
        // is the list whose first entry is the Transform2D from NODES: type 94, with an id because
        // it has a DEF.
        en replace = (en) commands.toArray()[0];
        assertEquals(64, replace.node.type);
        FieldList children = (FieldList) replace.node.childAt(2);
        Node transform = (Node) children.get(0);
        assertEquals(94, transform.type);
        assertTrue(transform.hasId);
        // The field at index 7 is read as the translation. NODES gives "10 20", so y must be 20
        // exactly (delta 0).
        assertEquals(20f, ((Vector2F) transform.childAt(7)).y, 0f);
        Node shape = (Node) ((FieldList) transform.childAt(2)).get(0);
        // NODES gives the Shape only a Rectangle geometry, so that is the node expected at index
        // 1, with type 77.
        assertEquals(77, ((Node) shape.childAt(1)).type);
        // TAIL has one ROUTE, with toNode T, so the route must point at the id decoded for the
        // Transform2D.
        assertEquals(1, replace.routeCount());
        assertEquals(transform.id, replace.getRoutes()[0].toNode);
    }

    @Test
    public void elementNamingNoNodeGivesAnErrorEvent() throws Exception {
        String mp4 = new File(dir.getRoot(), "bad.mp4").getPath();
        // <Foo/> sits inside the group's children, where a node is expected. The loop ORs over all
        // events, so the level 3 event naming <Foo> may come at any position.
        assertFalse(convert(HEAD + NODES + "<Foo/>\n" + TAIL, mp4));
        boolean named = false;
        for (int i = 0; i < events.size(); i++) {
            ConverterEvent event = (ConverterEvent) events.elementAt(i);
            named |= event.level == 3 && event.message.indexOf("<Foo>") != -1;
        }
        assertTrue(named);
    }

    @Test
    public void objectDescriptorUpdateMuxesItsImageAndTheHeaderSetsTheIod() throws Exception {
        File jpeg = new File(dir.getRoot(), "pic.jpg");
        // A black 30 by 40 JPEG is written into the test folder under the name that the MuxInfo
        // fileName below uses.
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        String mp4 = new File(dir.getRoot(), "image.mp4").getPath();
        // The header gives an IOD with profile levels of 254 and a BIFSConfig with nodeIDbits 8.
        // The scene's ImageTexture refers to "od:5", and the ObjectDescriptorUpdate defines od5
        // and muxes pic.jpg.
        assertTrue(convert("<XMT-A><Header><InitialObjectDescriptor objectDescriptorID=\"IOD1\">"
                + "<Profiles ODProfileLevelIndication=\"254\" visualProfileLevelIndication=\"254\"/>"
                + "<Descr><esDescr><ES_Descriptor ES_ID=\"BIFS\"><decConfigDescr><DecoderConfigDescriptor streamType=\"3\">"
                + "<decSpecificInfo><BIFSConfig nodeIDbits=\"8\"><commandStream pixelMetric=\"true\"/></BIFSConfig></decSpecificInfo>"
                + "</DecoderConfigDescriptor></decConfigDescr></ES_Descriptor></esDescr></Descr></InitialObjectDescriptor></Header>\n"
                + "<Body><Replace><Scene><OrderedGroup><children><Shape><appearance><Appearance><texture>"
                + "<ImageTexture url=\"&quot;od:5&quot;\"/></texture></Appearance></appearance></Shape></children></OrderedGroup></Scene></Replace>\n"
                + "<ObjectDescriptorUpdate><OD><ObjectDescriptor objectDescriptorID=\"od5\"><Descr><esDescr><ES_Descriptor ES_ID=\"img\">"
                + "<muxInfo><MuxInfo fileName=\"pic.jpg\"/></muxInfo></ES_Descriptor></esDescr></Descr></ObjectDescriptor></OD>"
                + "</ObjectDescriptorUpdate></Body></XMT-A>\n", mp4));

        Mp4Reader reader = new Mp4Reader(mp4, false);
        int scene = 0, od = 0, image = 0;
        for (int id = reader.getNextTrackId(0); id != 0; id = reader.getNextTrackId(id)) {
            if (reader.getTrackType(id) == 0x7364736d) // sdsm
                scene = id;
            if (reader.getTrackType(id) == 0x6f64736d) // odsm
                od = id;
            if (reader.getTrackType(id) == 0x76696465) // vide
                image = id;
        }
        // The image track's first sample must equal the file's bytes exactly, so the JPEG is muxed
        // without re-encoding; its object type is expected to be 0x6c.
        assertArrayEquals(Files.readAllBytes(jpeg.toPath()), reader.readSampleData(image, 0));
        assertEquals(0x6c, reader.readSample(image).getObjectType());

        // The first object descriptor sample is decoded with ElementList. Its first component has
        // type 17 and id 5, taken from "od5". Operand 0 is a 16-bit value that getMpodReference
        // must resolve to the image track's id.
        byte[] odUnit = reader.readSampleData(od, 0);
        ComponentList update = (ComponentList) new ElementList(odUnit, odUnit.length).createElement(0);
        assertEquals(17, update.components[0].type);
        assertEquals(5, update.components[0].id);
        assertEquals(image, reader.getMpodReference(od, ((Literal16) update.components[0].getOperand(0)).value));

        FrameHeader header = (FrameHeader) reader.readSample(scene).streamHeader.decoderSpecificInfo;
        // 8 is the nodeIDbits value from the header's BIFSConfig.
        assertEquals(8, header.width);
        EntryList commands = new EntryList(header, new Hashtable());
        commands.read(new BitStream(reader.readSampleData(scene, 0)));
        // The path leads from the group's children to the Shape, then the Appearance, then the
        // texture. The url "od:5" must decode to an IdField with id 5.
        Node shape = (Node) ((FieldList) ((en) commands.toArray()[0]).node.childAt(2)).get(0);
        Node texture = (Node) ((Node) shape.childAt(0)).childAt(1);
        assertEquals(5, ((IdField) ((FieldList) texture.childAt(0)).get(0)).id);

        // The IOD is expected to get id 1 from objectDescriptorID "IOD1". Index 3 carries the 254
        // from Profiles, and index 2 is expected to be 255.
        BoxList iod = reader.readBoxList();
        assertEquals(1, iod.id);
        assertEquals(254, iod.profiles[3]);
        assertEquals(255, iod.profiles[2]);
    }

    @Test
    public void nodesInsertedAtTheBeginningKeepTheirOrder() throws Exception {
        String mp4 = new File(dir.getRoot(), "insert.mp4").getPath();
        // The first Replace closes the scene without the ROUTE. A par at begin 1 then inserts A
        // and then B at the BEGIN of T's children, and this becomes the second scene sample.
        assertTrue(convert(HEAD + NODES + "</children></OrderedGroup>\n</Scene></Replace>\n<par begin=\"1\">"
                + "<Insert atNode=\"T\" atField=\"children\" position=\"BEGIN\"><Shape DEF=\"A\"/><Shape DEF=\"B\"/></Insert>"
                + "</par>\n</Body>\n</XMT-A>\n", mp4));

        Mp4Reader reader = new Mp4Reader(mp4, false);
        int scene = 0;
        for (int id = reader.getNextTrackId(0); id != 0; id = reader.getNextTrackId(id))
            if (reader.getTrackType(id) == 0x7364736d) // sdsm
                scene = id;
        FrameHeader header = (FrameHeader) reader.readSample(scene).streamHeader.decoderSpecificInfo;
        // Both EntryLists share one table, so whatever the decode of sample 0 records is still
        // there when sample 1 is decoded, whose inserts target node T from sample 0.
        Hashtable table = new Hashtable();
        new EntryList(header, table).read(new BitStream(reader.readSampleData(scene, 0)));
        EntryList commands = new EntryList(header, table);
        commands.read(new BitStream(reader.readSampleData(scene, 1)));
        // the children list as the inserts leave it: BEGIN (2) puts a node first, an index (0) at it
        Vector children = new Vector();
        // The inserts are replayed in decoded order on an empty list. If both were emitted at
        // BEGIN in the order A then B, the replay would give [B, A]. The result [A, B] needs B
        // then A at BEGIN, or A at BEGIN followed by B at index 1.
        for (int i = 0; i < commands.toArray().length; i++) {
            ey insert = (ey) commands.toArray()[i];
            children.insertElementAt(insert.node.defName(), insert.position == 2 ? 0 : insert.index);
        }
        assertEquals("[A, B]", children.toString());
    }
}

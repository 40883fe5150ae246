/*
 * The helpers build node trees, code them with scene and decode them with print. print reads the
 * bytes back with a new EntryList and an empty table, so every DEF name and reference must come
 * from the stream itself. The shared Hashtable maps DEF ids to nodes while coding. Runs of
 * whitespace in the printed text collapse to one space before the tests look for fragments.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Hashtable;
import org.junit.Test;

/**
 * The decoding rules the MP4 to XMT-A job rests on: a scene is coded with EntryList.write, read
 * back with EntryList.read and printed as XMT-A.
 */
public class SceneDecoderTest {

    /**
     * One header serves both coding and decoding, so writer and reader agree on its settings.
     */
    private static final FrameHeader HEADER = new FrameHeader(10, 10, true);

    /** An OrderedGroup (DEF id 1) holding the given nodes, coded as one access unit. */
    private static byte[] scene(Hashtable table, Node[] children, RouteList routes) throws Exception {
        ef root = new ef(1, HEADER, table);
        for (int i = 0; i < children.length; i++)
            root.link(children[i]);
        en command = routes == null ? new en(root) : new en(root, routes);
        BitStream out = new BitStream(256);
        new EntryList(command).write(out, HEADER, table);
        // Trims the 256-byte buffer to the bytes actually written.
        return Arrays.copyOf(out.data, out.getLength());
    }

    /**
     * Initialises a node of the given type against HEADER and table. An id above 0 also marks it
     * as having an id and registers it, so routes and DEF names can refer to it; 0 leaves it
     * nameless.
     */
    private static Node node(int type, Hashtable table, int id) {
        Node node = Node.create(type);
        node.init(HEADER, table, null, 0);
        if (id > 0) {
            node.hasId = true;
            node.id = id;
            table.put(new Integer(id), node);
        }
        return node;
    }

    /** A Shape (node type 80) drawing the geometry. */
    private static Node shape(Node geometry) {
        // The Shape is neither initialised nor registered; only its geometry slot is set.
        Node shape = Node.create(80);
        shape.children[1] = geometry;
        return shape;
    }

    private static String print(byte[] unit) throws Exception {
        EntryList list = new EntryList(HEADER, new Hashtable());
        list.read(new BitStream(unit));
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        list.printWithHeader(0, new PrintStream(text, true));
        return text.toString().replaceAll("\\s+", " ");
    }

    @Test
    public void slotAtItsDefaultPrintsNothing() throws Exception {
        Hashtable table = new Hashtable();
        Node rectangle = node(77, table, 0);
        Node circle = node(15, table, 0);
        // Radius 5 is not the default, so it prints.
        circle.children[0] = new FloatField(5f);
        // list slots and MediaControl's mediaStopTime: absent or equal to the default, nothing prints
        Node text = node(88, table, 0);
        Node fontStyle = node(43, table, 0);
        fontStyle.children[0] = new FieldList(new SFString("SANS"));
        text.children[2] = fontStyle;
        Node temporal = node(112, table, 0);
        // The expected tag carries stretchMode alone, so slot 10 holding 0 must print nothing.
        temporal.children[9] = new FieldList(new IntField(1));
        temporal.children[10] = new FieldList(new IntField(0));
        Node control = node(118, table, 0);
        control.children[0] = new FieldList(new IdField(""));
        String xml = print(scene(table, new Node[] {shape(rectangle), shape(circle), shape(text), temporal, control}, null));
        assertTrue(xml, xml.contains("<Rectangle> </Rectangle>"));
        assertTrue(xml, xml.contains("<Circle radius=\"5.0\">"));
        assertFalse(xml, xml.contains("order="));
        assertTrue(xml, xml.contains("<FontStyle family=\"&quot;SANS&quot;\">"));
        assertTrue(xml, xml.contains("<TemporalTransform stretchMode=\"1 \">"));
        assertTrue(xml, xml.contains("<MediaControl> </MediaControl>"));
    }

    @Test
    public void defIdResolvesToItsNameAndRoutePrintsInXmtaForm() throws Exception {
        Hashtable table = new Hashtable();
        Node from = node(15, table, 2);
        Node to = node(15, table, 3);
        RouteList routes = new RouteList();
        // Field 0 on each Circle, which prints by name as radius; id n prints as DEF "IDn".
        routes.add(new Route(false, 0, from, 0, to, 0));
        String xml = print(scene(table, new Node[] {shape(from), shape(to)}, routes));
        assertTrue(xml, xml.contains("<OrderedGroup DEF=\"ID1\">"));
        assertTrue(xml, xml.contains("<Circle DEF=\"ID2\">"));
        assertTrue(xml, xml.contains("<Circle DEF=\"ID3\">"));
        assertTrue(xml, xml.contains("<ROUTE fromNode=\"ID2\" fromField=\"radius\" toNode=\"ID3\" toField=\"radius\" />"));
    }

    @Test(expected = DecodeException.class)
    public void damagedAccessUnitThrows() throws Exception {
        // command type 1 with sub code 1 is reserved
        new EntryList(HEADER, new Hashtable()).read(new BitStream(new byte[] {0x50, 0, 0, 0}));
    }
}

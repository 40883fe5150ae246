/*
 * Checks BIFS bit coding on hand-built nodes: a field equal to its default adds no bits, a DEF id
 * takes the width the FrameHeader gives, and a ROUTE writes node ids and field ids at fixed
 * widths. Each test writes to a BitStream and reads the bits back one at a time, or parses them
 * with readNode or the RouteList constructor.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Hashtable;
import org.junit.Test;

/**
 * The BIFS coding rules the XMT-A to MP4 job rests on.
 */
public class BifsEncodingTest {

    /**
     * Trims the backing array to the bytes written so far, so two streams compare by content
     * alone.
     */
    private static byte[] bytes(BitStream bits) {
        return Arrays.copyOf(bits.data, bits.getLength());
    }

    /** A Transform2D (node type 94) as the child of a 2D group (NDT 0). */
    private static Node transform(FrameHeader header, Hashtable table, int id) {
        Node node = Node.create(94);
        node.init(header, table, null, 0);
        // An id of 0 means no DEF; a positive id is also put in the table, keyed by that id.
        if (id > 0) {
            node.hasId = true;
            node.id = id;
            table.put(new Integer(id), node);
        }
        node.children[7] = new Vector2F(10, 20);
        return node;
    }

    @Test
    public void slotEqualToItsDefaultIsLeftOut() {
        FrameHeader header = new FrameHeader(10, 10, true);
        Node plain = transform(header, new Hashtable(), 0);
        Node withDefault = transform(header, new Hashtable(), 0);
        withDefault.children[5] = new Vector2F(1, 1);
        BitStream a = new BitStream(8);
        plain.write(a);
        BitStream b = new BitStream(8);
        withDefault.write(b);
        assertArrayEquals(bytes(a), bytes(b));

        // Moving slot 5 off (1, 1) makes it written, which the test expects to add exactly 8
        // bytes.
        withDefault.children[5] = new Vector2F(2, 2);
        BitStream c = new BitStream(8);
        withDefault.write(c);
        assertEquals(bytes(a).length + 8, bytes(c).length);
    }

    @Test
    public void defIdTakesTheHeaderWidth() throws Exception {
        for (int width = 4; width <= 10; width += 6) {
            FrameHeader header = new FrameHeader(width, 3, true);
            BitStream out = new BitStream(8);
            transform(header, new Hashtable(), 5).write(out);
            BitStream in = new BitStream(bytes(out));
            // A false flag, then type 94 coded for NDT 0, a true flag, and id 5 in exactly width
            // bits: 4 bits first, 10 bits in the second pass.
            assertEquals(false, in.readFlag());
            assertEquals(94, NodeBits.readBitsFor(in, 0));
            assertEquals(true, in.readFlag());
            assertEquals(5, in.readBits(width));

            Node back = Node.readNode(new BitStream(bytes(out)), header, new Hashtable(), null, 0);
            assertEquals(5, back.id);
            assertEquals(10f, ((Vector2F) back.childAt(7)).x, 0f);
        }
    }

    @Test
    public void routeCodesNodeIdsAndFieldIds() throws Exception {
        // The reads below show node ids take 6 bits and route ids 4 bits with this header.
        FrameHeader header = new FrameHeader(6, 4, true);
        Hashtable table = new Hashtable();
        Node timer = Node.create(91);
        timer.init(header, table, null, 0);
        timer.hasId = true;
        timer.id = 9;
        table.put(new Integer(9), timer);
        Node target = transform(header, table, 12);
        RouteList routes = new RouteList();
        routes.add(new Route(true, 3, timer, 6, target, 4));
        BitStream out = new BitStream(8);
        routes.write(out, header, table);

        BitStream in = new BitStream(bytes(out));
        // Two true flags, route id 3, source node 9, its OUT field, target node 12, its IN field,
        // then a false flag ending the list; field widths follow the counts, 4 bits for 9 OUT
        // fields and 3 for 8 IN fields.
        assertTrue(in.readFlag());
        assertTrue(in.readFlag());
        assertEquals(3, in.readBits(4));
        assertEquals(9, in.readBits(6));
        assertEquals(6, in.readBits(4)); // fraction_changed: OUT id 6 of TimeSensor's 9
        assertEquals(12, in.readBits(6));
        assertEquals(4, in.readBits(3)); // rotationAngle: IN id 4 of Transform2D's 8
        assertEquals(false, in.readFlag());

        RouteList back = new RouteList(new BitStream(bytes(out)), header, table);
        assertEquals(1, back.count);
        assertEquals(6, back.routes[0].fromField);
        assertEquals(4, back.routes[0].toField);
    }
}

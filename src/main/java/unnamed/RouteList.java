package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * The routes of a scene. Read in either form: a list with a continue flag after each route, or
 * a 5-bit width and a count; written as a list, or as a zero width and count when empty.
 */
public class RouteList {
    public int count;
    public Route[] routes = new Route[0];

    public RouteList() {
    }

    public RouteList(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        // Flag true: list form with at least one route, each followed by a continue flag. Flag
        // false: a 5-bit width, then the count in that width.
        if (bs.readFlag()) {
            do
                add(new Route(bs, header, table));
            while (bs.readFlag());
        } else {
            // The inner read is the width, the outer one the count; write's empty form is width 0
            // and no count bits.
            int n = bs.readBits(bs.readBits(5));
            for (int i = 0; i < n; i++)
                add(new Route(bs, header, table));
        }
    }

    public void add(Route route) {
        // Grows by one on each add, copying all routes, so routes.length always equals count.
        Route[] grown = new Route[count + 1];
        System.arraycopy(routes, 0, grown, 0, count);
        grown[count++] = route;
        routes = grown;
    }

    public void write(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        // The list form cannot hold zero routes, so an empty list takes the width-and-count form.
        if (count == 0) {
            bs.writeFlag(false);
            bs.writeBits(0, 5);
            return;
        }
        bs.writeFlag(true);
        for (int i = 0; i < count; i++) {
            routes[i].write(bs, header, table);
            // The flag after the last route is false and ends the list.
            bs.writeFlag(i != count - 1);
        }
    }

    public void printText(int indent, PrintStream out) {
        for (int i = 0; i < count; i++)
            routes[i].printText(indent, out);
    }

    public void printXml(int indent, PrintStream out) {
        for (int i = 0; i < count; i++)
            routes[i].printXml(indent, out);
    }
}

/*
 * Deletes a route by number: both codings carry only the route id, in header.height bits, and
 * decodeBody also looks up the route's printable name in the table, which both printers then show.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Deletion of a route by its id, coded in the header's height.
 */
public class RouteDeletion extends Command {
    public int routeId;
    private String name;

    public RouteDeletion() {
        super(1, 3);
    }

    public void encodeBody(BitStream bs, FrameHeader header, Hashtable table) {
        bs.writeBits(routeId, header.height);
    }

    public void decodeBody(BitStream bs, FrameHeader header, Hashtable table) {
        routeId = bs.readBits(header.height);
        // name is set only here, so printText and printXml show the name found when the command
        // was decoded.
        name = Route.defName(table, routeId);
    }

    public void printText(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("DELETE ROUTE " + name);
    }

    public void printXml(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("<Delete atRoute=\"" + name + "\"/>");
    }
}

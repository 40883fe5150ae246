/*
 * Replaces the ends of an existing route: the body is the route id in header.height bits followed
 * by the ends alone, so unlike an insertion the id is not part of Route's own coding.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Replacement of a route, named by its id, with new ends.
 */
public class RouteReplacement extends Command {
    public Route route;

    public RouteReplacement() {
        super(2, 3);
    }

    public void encodeBody(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        bs.writeBits(route.id, header.height);
        route.writeEnds(bs, header, table);
    }

    public void decodeBody(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        // The Route is built by hand, with hasId set and its name looked up in the table, because
        // readEnds reads only the ends and the printers need the name.
        route = new Route();
        route.hasId = true;
        route.id = bs.readBits(header.height);
        route.name = Route.defName(table, route.id);
        route.readEnds(bs, header, table);
    }

    public void printText(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("REPLACE ROUTE " + route.name + " BY");
        route.printText(indent + 4, out);
    }

    public void printXml(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("<Replace atRoute=\"" + route.name + "\">");
        route.printXml(indent + 4, out);
        printIndent(indent + 2, out);
        out.println("</Replace>");
    }
}

/*
 * Inserts a whole route: the body is the route's complete coding, written and read by Route itself
 * with the same header and table, and the printers nest its text or XML four columns in, under
 * INSERT or inside an Insert element.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Insertion of one route.
 */
public class RouteInsertion extends Command {
    public Route route;

    public RouteInsertion() {
        super(0, 3);
    }

    public void encodeBody(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        route.write(bs, header, table);
    }

    public void decodeBody(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        // Each decode builds a new Route and replaces any earlier one.
        route = new Route(bs, header, table);
    }

    public void printText(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("INSERT");
        route.printText(indent + 4, out);
    }

    public void printXml(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("<Insert>");
        route.printXml(indent + 4, out);
        printIndent(indent + 2, out);
        out.println("</Insert>");
    }
}

/*
 * Carries a root node and an optional route list as the body of command type 3, which has no
 * sub-code. The body is an 8-bit header, the node, a route flag bit and, when that bit is set, the
 * routes; encodeBody and decodeBody must keep this order. Decoding empties the def-name table
 * first, so names from earlier commands do not resolve inside the new scene. The print methods
 * render the same node as text or XML through ClassFactory.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

// Command that replaces the whole scene
public class en extends Command {

    private RouteList routes;
    public Node node;

    public en() {
        super(3);
    }

    public en(Node node) {
        super(3);
        this.node = node;
    }

    public en(Node node, RouteList routes) {
        this(node);
        this.routes = routes;
    }

    public void printText(int indent, PrintStream out, XmlOptions xmlOptions) {
        final NodeBase scene;
        printIndent(indent + 2, out);
        out.println("REPLACE SCENE BY");
        printIndent(indent + 4, out);
        scene = ClassFactory.readNode(node);
        if (scene != null) {
            scene.applyFlags(new XmlContext(xmlOptions),
                             512,
                             16,
                             0,
                             new ViewTypes.ViewState(), true, null, 0, null);
            scene.writeBlock(indent + 3, out);
        } else {
            out.print("ERROR/INVALID");
        }
        if (routes != null) {
            routes.printText(indent + 4, out);
        }
    }

    public void printXml(int indent, PrintStream out, XmlOptions xmlOptions) {
        final NodeBase scene;
        final String typeName;
        printIndent(indent + 2, out);
        out.println("<Replace>");
        printIndent(indent + 4, out);
        out.println("<Scene>");
        // node.type is read before the node is rendered, so node must be set even when
        // ClassFactory cannot map it.
        typeName = NodeTypeNames.nameOf(node.type);
        printIndent(indent + 6, out);
        // The opening tag and any DEF attribute are printed without a closing bracket before
        // writeTag runs. The closing tag below reuses the same type name.
        out.print(new StringBuffer().append("<").append(typeName).toString());
        if (node.hasId) {
            out.print(new StringBuffer().append(" DEF=\"").append(node.defName()).append("\"").toString());
        }
        scene = ClassFactory.readNode(node);
        if (scene != null) {
            scene.applyFlags(new XmlContext(xmlOptions),
                             512,
                             16,
                             0,
                             new ViewTypes.ViewState(), true, null, 0, null);
            scene.writeTag(indent + 6, out);
        } else {
            out.print("<!-- INTERNAL ERROR -->");
        }
        printIndent(indent + 6, out);
        out.println(new StringBuffer().append("</").append(typeName).append(">").toString());
        if (routes != null) /* Write all of the routes */ {
            routes.printXml(indent + 4, out);
        }
        printIndent(indent + 4, out);
        out.println("</Scene>");
        printIndent(indent + 2, out);
        out.println("</Replace>");
    }

    public void encodeBody(BitStream bs, FrameHeader desc, Hashtable context) throws DecodeException {
        // A null parent with field code 27 is the same context decodeBody reads the root in, so
        // the node is coded the same way on both sides.
        node.setParent(null, 27);
        // Writes eight bits, as many as decodeBody reads: six skipped zero bits, the USENAMES flag
        // from the header and a zero bit for ReservedFlagCheck.
        bs.write(desc.isDirty ? 2 : 0, 8);

        node.write(bs);
        if (routes == null) {
            bs.writeBoolean(false); // there is no routes
        } else {
            bs.writeBoolean(true);
            routes.write(bs, desc, context);
        }
    }

    /**
     * When the body had no routes, the count is 0 and getRoutes returns null.
     */
    public int routeCount() {
        if (routes == null) return 0;
        return routes.count;
    }

    public Route[] getRoutes() {
        if (routes == null) return null;
        return routes.routes;
    }

    public void decodeBody(BitStream bs, FrameHeader desc, Hashtable context) throws DecodeException {
        context.clear();
        bs.read(6); // skipped, not used
        desc.isDirty = bs.readBoolean();
        new ReservedFlagCheck(bs, desc);
        // The root is read with no parent and field code 27, matching encodeBody.
        node = Node.readNode(bs, desc, context, null, 27);
        boolean has_routes = bs.readBoolean();
        if (has_routes) {
            routes = new RouteList(bs, desc, context);
        } else {
            routes = null;
        }
    }
}

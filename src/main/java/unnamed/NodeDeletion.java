/*
 * Encodes a node deletion as the node id in header.width bits. decodeBody also looks up the id's
 * name in the table, which printText and printXml need, so they print a name only after a decode.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Deletion of a node by its id, coded in the header's width.
 */
public class NodeDeletion extends Command {
    public int nodeId;
    private String atName;

    public NodeDeletion() {
        super(1, 0);
    }

    public void encodeBody(BitStream bs, FrameHeader header, Hashtable table) {
        bs.writeBits(nodeId, header.width);
    }

    public void decodeBody(BitStream bs, FrameHeader header, Hashtable table) {
        nodeId = bs.readBits(header.width);
        // The name is resolved at decode time, since the table is not available when printing.
        atName = Node.defName(table, nodeId);
    }

    public void printText(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("DELETE " + atName);
    }

    public void printXml(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("<Delete atNode=\"" + atName + "\"/>");
    }
}

/*
 * Encodes a node replacement as the node id in header.width bits followed by the new node.
 * Decoding reads them back in the same order and resolves the id to a name for printing, so the
 * print methods need a prior decode.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Replacement of a node, named by its id, with a new node coded in the SFWorldNode types.
 */
public class NodeReplacement extends Command {
    public int nodeId;
    public Node node;
    private String atName;

    public NodeReplacement() {
        super(2, 0);
    }

    public void encodeBody(BitStream bs, FrameHeader header, Hashtable table) {
        bs.writeBits(nodeId, header.width);
        // Clears the parent and passes the same 30 that decodeBody gives readNode, so the node is
        // written in the context it will be read in.
        node.setParent(null, 30);
        node.write(bs);
    }

    public void decodeBody(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        nodeId = bs.readBits(header.width);
        atName = Node.defName(table, nodeId);
        node = Node.readNode(bs, header, table, null, 30);
    }

    public void printText(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.print("REPLACE " + atName + " BY ");
        // The trailing false and the true in printXml select the text or XML form of the node.
        FieldCommand.printNode(node, indent + 4, out, xmlOptions, false);
    }

    public void printXml(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.println("<Replace atNode=\"" + atName + "\">");
        printIndent(indent + 4, out);
        FieldCommand.printNode(node, indent + 4, out, xmlOptions, true);
        printIndent(indent + 2, out);
        out.println("</Replace>");
    }
}

/*
 * Body of command type 0 with sub-code 0. It holds the parent's node id in context.width bits, a
 * 2-bit position, an 8-bit index only when position is 0, and then the inserted node. Both
 * encoding and decoding look the parent up by id in the def-name table and throw DecodeException
 * unless it is an IndexedBlock. The parent's type and index give, through NodeBits.bitsForNode,
 * the field code the child is written and read under, so both sides must see the same parent.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Command that inserts a node into the children of an existing node.
 */
public class ey extends Command {

    public Node node;
    public int nodeId;
    /**
     * The parent's DEF name, set only by decodeBody and used by the print methods.
     */
    private String atName;
    /**
     * 0 means an explicit index, 2 the start and 3 the end; only position 0 sends the index.
     */
    public int position;
    /**
     * The child index for position 0, coded in 8 bits, so 0 to 255.
     */
    public int index;

    public ey() {
        super(0, 0);
    }

    public void printText(int indent, PrintStream out, XmlOptions xmlOptions) {
        final NodeBase scene;
        printIndent(indent + 2, out);

        if (position == 3) {  /* append at end */
            out.print("APPEND TO ");
            out.print(atName);
            out.println(".children");
        } else {
            // Position 2 prints index 0; any other position below 3, including 1, prints the
            // stored index.
            int index;
            if (position == 2) {/* insert at start */
                index = 0;
            } else {
                index = this.index;
            }
            out.print("INSERT AT ");
            out.print(atName);
            out.print(".children [");
            out.print(index);
            out.println("]");
        }
        printIndent(indent + 4, out);
        scene = ClassFactory.readNode(node);
        if (scene != null) {
            scene.applyFlags(new XmlContext(xmlOptions), 512, 16, 0, new ViewTypes.ViewState(), true, null, 0, null);
            scene.writeBlock(indent + 4, out);
        } else {
            out.print("ERROR");
        }

    }

    public void printXml(int indent, PrintStream out, XmlOptions xmlOptions) {
        final NodeBase scene;

        printIndent(indent + 2, out);
        //<Insert atNode="ID@" position="BEGIN|END|#">
        out.print("<Insert atNode=\"");
        out.print(atName);
        out.print("\" position=\"");
        // Position 1 has no case, so the attribute is left empty.
        switch (position) {
            case 0: /* explicit index */
                out.print(index);
                break;
            case 2: /* insert at start */
                out.print("BEGIN");
                break;
            case 3: /* append at end */
                out.print("END");
                break;
        }
        out.print("\"");
        out.print(">");

        scene = ClassFactory.readNode(node);
        // Compound nodes and nodes with a DEF name go through FieldCommand.printNode; the
        // ClassFactory result is used only for the rest.
        if (node.isCompound || node.hasId) {
            FieldCommand.printNode(node, indent + 4, out, xmlOptions, true);
        } else if (scene != null) {
            scene.applyFlags(new XmlContext(xmlOptions), 512, 16, 0, new ViewTypes.ViewState(), true, null, 0, null);
            scene.writeXml(indent + 4, out);
        } else {
            out.print("<!-- INTERNAL ERROR -->");
        }

        out.println("</Insert>");
    }

    public void encodeBody(BitStream bs, FrameHeader context, Hashtable defs) throws DecodeException {
        Node parent;
        int field;

        // The id width comes from the header; for example, with width 10, ids up to 1023 fit.
        bs.write(nodeId, context.width);
        bs.write(position, 2);
        if (position == 0) /* explicit index */ {
            bs.write(index, 8);
        }

        // The table is keyed by Integer node ids, and the parent must be present because the field
        // code depends on it.
        parent = (Node) defs.get(new Integer(nodeId));
        if (parent == null) {
            throw new DecodeException();
        }
        if (parent instanceof IndexedBlock == false) {
            throw new DecodeException();

        }

        // Must equal the code decodeBody computes, or the child is read under a different field.
        field = NodeBits.bitsForNode(parent.type, ((IndexedBlock) parent).index);
        node.setParent(parent, field);
        node.write(bs);
    }

    public void decodeBody(BitStream bs, FrameHeader desc, Hashtable context) throws DecodeException {

        nodeId = bs.read(desc.width);
        position = bs.read(2);
        if (position == 0)   /* explicit index */ {
            index = bs.read(8);
        }

        Node parent = (Node) context.get(new Integer(nodeId));
        if (parent == null) {
            throw new DecodeException();
        }

        if (parent instanceof IndexedBlock == false) {
            throw new DecodeException();
        }
        // The name is kept only for printing, since the parent itself is not stored.
        atName = parent.defName();

        node = Node.readNode(bs, desc, context, parent,
                NodeBits.bitsForNode(parent.type, ((IndexedBlock) parent).index));
    }
}

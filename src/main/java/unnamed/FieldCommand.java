/*
 * Encodes, decodes and prints a command aimed at one field of a node that is already in the node
 * table. encodeBody and decodeBody walk the same bit layout: node id, the field's IN id, an
 * optional position and index, and an optional value. decodeBody also records the node type and
 * DEF name, and the print methods read them afterwards. Subclasses only choose the command type
 * and flag, whether the form is indexed, whether it has a value, and the verb.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * Base of the commands that address a field of a node: the node id in the header's width, the
 * field's IN id, for the indexed forms a 2-bit position (0 index, 2 first, 3 last) with an 8-bit
 * index after position 0, and then the value, if any.
 */
public abstract class FieldCommand extends Command {
    /**
     * Key of the target node in the node table; coded in header.width bits.
     */
    public int nodeId;
    /** The field's slot in the node's type. */
    public int field;
    /**
     * 0 means a numbered index follows, 2 the start and 3 the end, as the print methods spell
     * them.
     */
    public int position;
    public int index;
    /** One item for the indexed forms, the whole field otherwise. */
    public FieldCodec value;
    /**
     * Filled while coding and read by printText and printXml; encodeBody sets only type,
     * decodeBody sets both.
     */
    private int type;
    private String atName;
    private final boolean indexed;
    private final boolean hasValue;
    private final String verb;

    FieldCommand(int commandType, int commandFlag, boolean indexed, boolean hasValue, String verb) {
        super(commandType, commandFlag);
        this.indexed = indexed;
        this.hasValue = hasValue;
        this.verb = verb;
    }

    /**
     * Looks the node up by its boxed id; an unknown id throws DecodeException, so both coding
     * directions stop on a command for a node that was never defined.
     */
    static Node target(Hashtable table, int nodeId) throws DecodeException {
        Node node = (Node) table.get(new Integer(nodeId));
        if (node == null)
            throw new DecodeException();
        return node;
    }

    public void encodeBody(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        Node node = target(table, nodeId);
        type = node.type;
        bs.writeBits(nodeId, header.width);
        // A bit count of -1 means the type has no IN field in this slot, so the command cannot be
        // written.
        if (NodeBits.bitCountForType(type, field, 1) == -1)
            throw new DecodeException();
        // The slot is written as its IN id (mode 1), the same mode the check above used.
        NodeBits.writeValue(bs, type, 1, field);
        if (indexed) {
            bs.writeBits(position, 2);
            if (position == 0)
                bs.writeBits(index, 8);
        }
        // value must be set before encoding for the forms that carry one.
        if (hasValue)
            value.encode(bs, node, NodeBits.bitsForNode(type, field));
    }

    public void decodeBody(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        // Mirrors encodeBody, and the node must already be in the table, so the command that
        // defined it has to be decoded first.
        nodeId = bs.readBits(header.width);
        Node node = target(table, nodeId);
        type = node.type;
        // The DEF name is captured now because the print methods have no table.
        atName = node.defName();
        // Reads the IN id coded in mode 1 and yields the slot that bitsForNode and fieldName take
        // below.
        field = NodeBits.readValueAdjusted(bs, type, 1);
        if (indexed) {
            position = bs.readBits(2);
            if (position == 0)
                index = bs.readBits(8);
        }
        if (hasValue) {
            // Indexed forms read a single item through BaseNode.readField, and the others read the
            // whole field through FieldCodec.create.
            int ndt = NodeBits.bitsForNode(type, field);
            value = indexed ? BaseNode.readField(bs, header, table, node, ndt, field)
                    : FieldCodec.create(bs, header, table, node, ndt, field);
        }
    }

    public void printText(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        // Insert prints as "INSERT AT" and other verbs are upper-cased, so a Replace on node N
        // prints "REPLACE N.<field name>".
        out.print((verb.equals("Insert") ? "INSERT AT" : verb.toUpperCase()) + " " + atName + "." + CodeTables.fieldName(type, field));
        if (indexed)
            out.print("[" + (position == 0 ? "" + index : position == 2 ? "BEGIN" : "END") + "]");
        if (hasValue) {
            out.print(" ");
            printValue(indent + 4, out, xmlOptions, false);
        }
        out.println();
    }

    public void printXml(int indent, PrintStream out, XmlOptions xmlOptions) {
        printIndent(indent + 2, out);
        out.print("<" + verb + " atNode=\"" + atName + "\" atField=\"" + CodeTables.fieldName(type, field) + "\"");
        if (indexed)
            out.print(" position=\"" + (position == 0 ? "" + index : position == 2 ? "BEGIN" : "END") + "\"");
        // maxValueFor equal to 8 marks the values printValue prints as node lists. Those go as
        // child elements between an open and a close tag, while other values go in a value
        // attribute.
        if (hasValue && NodeBits.maxValueFor(type, field) != 8) {
            out.print(" value=\"");
            printValue(indent + 4, out, xmlOptions, true);
            out.println("\"/>");
        } else if (hasValue) {
            out.println(">");
            printValue(indent + 4, out, xmlOptions, true);
            printIndent(indent + 2, out);
            out.println("</" + verb + ">");
        } else {
            out.println("/>");
        }
    }

    private void printValue(int indent, PrintStream out, XmlOptions xmlOptions, boolean xml) {
        if (value instanceof Node) {
            printNode((Node) value, indent, out, xmlOptions, xml);
        } else if (NodeBits.maxValueFor(type, field) == 8) {
            for (int i = 0; i < ((FieldList) value).size(); i++)
                printNode((Node) ((FieldList) value).get(i), indent, out, xmlOptions, xml);
        } else {
            String text = textOf(value);
            // Escapes & first, so the & of the later &quot; and &lt; replacements is not escaped a
            // second time.
            out.print(xml ? text.replaceAll("&", "&amp;").replaceAll("\"", "&quot;").replaceAll("<", "&lt;") : text);
        }
    }

    /** Prints a node through its runtime form, with its DEF name, as the scene commands do. */
    static void printNode(Node node, int indent, PrintStream out, XmlOptions xmlOptions, boolean xml) {
        // A compound node prints as a USE of the node its own nodeTable holds under its id, not in
        // full.
        if (node.isCompound) {
            Node used = (Node) node.nodeTable.get(new Integer(node.id));
            out.println(xml ? "<" + NodeTypeNames.nameOf(used.type) + " USE=\"" + used.defName() + "\"/>" : "USE " + used.defName());
            return;
        }
        // Converts the coded node to its runtime form; a null result prints an error marker
        // instead of failing the whole command.
        NodeBase scene = ClassFactory.readNode(node);
        if (scene == null) {
            out.print(xml ? "<!-- INTERNAL ERROR -->" : "ERROR");
            return;
        }
        scene.applyFlags(new XmlContext(xmlOptions), 512, 16, 0, new ViewTypes.ViewState(), true, null, 0, null);
        if (xml) {
            // DEF is added only when the node carries an id.
            out.print("<" + scene.getTypeName() + (node.hasId ? " DEF=\"" + node.defName() + "\"" : ""));
            scene.writeTag(indent, out);
            NodeBase.writeIndent(indent, out);
            out.println("</" + scene.getTypeName() + ">");
        } else
            scene.writeBlock(indent, out);
    }

    /** A plain value as XMT-A and BT write it: strings and urls quoted, lists space-separated. */
    static String textOf(FieldCodec value) {
        // Lists recurse item by item and join with single spaces, so items 1, 2 and 3 give "1 2
        // 3"; string items stay quoted.
        if (value instanceof FieldList) {
            FieldList list = (FieldList) value;
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < list.size(); i++)
                text.append(i == 0 ? "" : " ").append(textOf(list.get(i)));
            return text.toString();
        }
        if (value instanceof BooleanArgument)
            return "" + ((BooleanArgument) value).value;
        if (value instanceof FloatField)
            return "" + ((FloatField) value).value;
        if (value instanceof IntField)
            return "" + ((IntField) value).value;
        if (value instanceof DoubleValue)
            return "" + ((DoubleValue) value).value;
        if (value instanceof SFString)
            return "\"" + ((SFString) value).getValue() + "\"";
        // Named ids print as "od:" plus the number, and the others print as their quoted name.
        if (value instanceof IdField)
            return ((IdField) value).isNamed ? "\"od:" + ((IdField) value).id + "\"" : "\"" + ((IdField) value).getName() + "\"";
        if (value instanceof Vector2F)
            return ((Vector2F) value).x + " " + ((Vector2F) value).y;
        if (value instanceof Vector3F)
            return ((Vector3F) value).x + " " + ((Vector3F) value).y + " " + ((Vector3F) value).z;
        if (value instanceof Vector4F)
            return ((Vector4F) value).x + " " + ((Vector4F) value).y + " " + ((Vector4F) value).z + " " + ((Vector4F) value).w;
        if (value instanceof RgbValue)
            return ((RgbValue) value).red + " " + ((RgbValue) value).green + " " + ((RgbValue) value).blue;
        // Any other value type prints as the empty string.
        return "";
    }
}

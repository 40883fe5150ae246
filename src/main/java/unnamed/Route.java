package unnamed;

import java.io.PrintStream;
import java.util.Hashtable;

/**
 * A route from an output field of one node to an input field of another. Node ids are coded in
 * the header's width, the route id in its height, and the field ids in the OUT and IN widths of
 * the node types.
 */
public class Route {
    public boolean hasId;
    public int id;
    /** The DEF name, which the stream carries when the scene uses names. */
    public String name;
    public int fromNode;
    public int fromField;
    public int toNode;
    public int toField;
    private int fromType;
    private int toType;
    private String fromName;
    private String toName;

    /** The field numbers are slots of the two nodes' types. */
    public Route(boolean hasId, int id, Node from, int fromField, Node to, int toField) {
        this.hasId = hasId;
        this.id = id;
        // No table is given here, so the name is always RID plus the id.
        name = defName(new Hashtable(), id);
        fromNode = from.id;
        fromType = from.type;
        fromName = from.defName();
        this.fromField = fromField;
        toNode = to.id;
        toType = to.type;
        toName = to.defName();
        this.toField = toField;
    }

    public Route(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        hasId = bs.readFlag();
        if (hasId) {
            // The route id takes header.height bits.
            id = bs.readBits(header.height);
            // In this mode the stream also carries the route's name; it is stored under RID plus
            // the id for later lookups.
            if (header.isDirty)
                table.put("RID" + id, bs.readString());
            // Without an id, name stays null.
            name = defName(table, id);
        }
        readEnds(bs, header, table);
    }

    Route() {
    }

    public void write(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        bs.writeFlag(hasId);
        if (hasId) {
            bs.writeBits(id, header.height);
            if (header.isDirty)
                bs.writeString(name);
        }
        writeEnds(bs, header, table);
    }

    /** The DEF name of a route id: the name the stream gave it, else RID and the id. */
    static String defName(Hashtable table, int id) {
        String name = (String) table.get("RID" + id);
        return name != null ? name : "RID" + id;
    }

    void readEnds(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        fromNode = bs.readBits(header.width);
        // The node must already be in the table; its type sets how the field id is read.
        fromType = typeOf(table, fromNode);
        fromName = Node.defName(table, fromNode);
        // Mode 2 reads an OUT field id for the source; mode 1 reads an IN field id for the target.
        fromField = NodeBits.readValueAdjusted(bs, fromType, 2);
        toNode = bs.readBits(header.width);
        toType = typeOf(table, toNode);
        toName = Node.defName(table, toNode);
        toField = NodeBits.readValueAdjusted(bs, toType, 1);
    }

    void writeEnds(BitStream bs, FrameHeader header, Hashtable table) throws DecodeException {
        bs.writeBits(fromNode, header.width);
        // Same order as readEnds: node, field, node, field. Both nodes must be in the table.
        writeField(bs, typeOf(table, fromNode), fromField, 2);
        bs.writeBits(toNode, header.width);
        writeField(bs, typeOf(table, toNode), toField, 1);
    }

    /** A field with no id in the mode cannot be routed. */
    private static void writeField(BitStream bs, int type, int slot, int mode) throws DecodeException {
        if (NodeBits.bitCountForType(type, slot, mode) == -1)
            throw new DecodeException();
        // Written in the same type and mode that readEnds reads back.
        NodeBits.writeValue(bs, type, mode, slot);
    }

    private static int typeOf(Hashtable table, int nodeId) throws DecodeException {
        // Nodes are keyed by Integer id, route names by "RID" strings, in the same table.
        Node node = (Node) table.get(new Integer(nodeId));
        if (node == null)
            throw new DecodeException();
        return node.type;
    }

    public void printText(int indent, PrintStream out) {
        NodeBase.writeIndent(indent, out);
        out.print("ROUTE");
        if (hasId)
            out.print(" DEF " + name);
        // Field names are looked up from type and slot, so both must come from the same node.
        out.println(" " + fromName + "." + CodeTables.fieldName(fromType, fromField)
                + " TO " + toName + "." + CodeTables.fieldName(toType, toField));
    }

    public void printXml(int indent, PrintStream out) {
        NodeBase.writeIndent(indent, out);
        out.print("<ROUTE ");
        if (hasId)
            out.print("DEF=\"" + name + "\" ");
        // Names are printed as stored, without XML escaping.
        out.println("fromNode=\"" + fromName + "\" fromField=\"" + CodeTables.fieldName(fromType, fromField)
                + "\" toNode=\"" + toName + "\" toField=\"" + CodeTables.fieldName(toType, toField) + "\" />");
    }
}

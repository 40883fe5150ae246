package unnamed;

import java.util.Hashtable;

/**
 * Scene node. A compound node is only a reference by id. Other nodes have a type, an optional id
 * and child slots.
 */
public class Node extends BaseNode
{
    public FrameHeader header;
    public Hashtable nodeTable;
    private Node parent;
    public int depth;
    public int type;
    public boolean isCompound;
    private int initialId;
    public boolean hasId;
    public int id;
    private String name;
    private int slotCount;
    private FieldCodec[] defaults;
    public FieldCodec[] children;

    /**
     * Reference form. It keeps the id it was read with, for writing back.
     */
    public Node(int id, FrameHeader header, Hashtable table, Node parent, int depth)
    {
        isCompound = true;
        initialId = id;
        this.id = id;
        this.header = header;
        nodeTable = table;
        this.parent = parent;
        this.depth = depth;
    }

    public Node(int type, FieldCodec[] defaults)
    {
        isCompound = false;
        this.type = type;
        hasId = false;
        slotCount = NodeBits.countFor(this.type);
        children = new FieldCodec[slotCount];
        this.defaults = defaults;
    }

    /**
     * Registers itself in the table under its id at construction.
     */
    public Node(int type, FieldCodec[] defaults, int id, FrameHeader header, Hashtable table) {
        isCompound = false;
        this.type = type;
        hasId = true;
        this.id = id;
        slotCount = NodeBits.countFor(this.type);
        children = new FieldCodec[slotCount];
        this.defaults = defaults;
        this.header = header;
        table.put(new Integer(this.id), this);
    }

    /**
     * A leading flag marks an id reference, read in header.width bits. Otherwise the type code
     * depends on depth.
     */
    public static Node readNode(BitStream bitStream, FrameHeader header, Hashtable table, Node parent, int depth)
        throws FormatException
    {
        Node node = null;
        boolean isCompound = bitStream.readFlag();
        if(isCompound) {
            int id = bitStream.readBits(header.width);
            return new Node(id, header, table, parent, depth);
        }
        int type = NodeBits.readBitsFor(bitStream, depth);
        Class cls = null;
        try {
            // Type codes map to class names. Unmapped codes, missing classes and failed
            // instantiation all fall back to a plain Node of that type.
            switch(type) {
                case 0:
                    cls = Class.forName("amo");
                    break;
                case 1:
                    cls = Class.forName("amp");
                    break;
                case 2:
                    cls = Class.forName("ev");
                    break;
                case 3:
                    cls = Class.forName("amq");
                    break;
                case 4:
                    cls = Class.forName("amr");
                    break;
                case 5:
                    cls = Class.forName("ams");
                    break;
                case 6:
                    cls = Class.forName("amt");
                    break;
                case 7:
                    cls = Class.forName("amu");
                    break;
                case 8:
                    cls = Class.forName("eq");
                    break;
                case 9:
                    cls = Class.forName("amv");
                    break;
                case 11:
                    cls = Class.forName("amw");
                    break;
                default:
                    cls = null;
                    break;
                case 13:
                    cls = Class.forName("ew");
                    break;
                case 15:
                    cls = Class.forName("amx");
                    break;
                case 17:
                    cls = Class.forName("amy");
                    break;
                case 18:
                    cls = Class.forName("amz");
                    break;
                case 21:
                    cls = Class.forName("am0");
                    break;
                case 24:
                    cls = Class.forName("am1");
                    break;
                case 26:
                    cls = Class.forName("am2");
                    break;
                case 27:
                    cls = Class.forName("am3");
                    break;
                case 31:
                    cls = Class.forName("am4");
                    break;
                case 43:
                    cls = Class.forName("ad3");
                    break;
                case 44:
                    cls = Class.forName("am5");
                    break;
                case 45:
                    cls = Class.forName("am6");
                    break;
                case 46:
                    cls = Class.forName("ot");
                    break;
                case 48:
                    cls = Class.forName("am7");
                    break;
                case 50:
                    cls = Class.forName("am8");
                    break;
                case 51:
                    cls = Class.forName("am9");
                    break;
                case 53:
                    cls = Class.forName("ana");
                    break;
                case 55:
                    cls = Class.forName("anb");
                    break;
                case 56:
                    cls = Class.forName("anc");
                    break;
                case 57:
                    cls = Class.forName("and");
                    break;
                case 59:
                    cls = Class.forName("ad0");
                    break;
                case 60:
                    cls = Class.forName("eu");
                    break;
                case 64:
                    cls = Class.forName("ef");
                    break;
                case 66:
                    cls = Class.forName("anh");
                    break;
                case 68:
                    cls = Class.forName("ani");
                    break;
                case 71:
                    cls = Class.forName("anj");
                    break;
                case 73:
                    cls = Class.forName("ank");
                    break;
                case 74:
                    cls = Class.forName("anl");
                    break;
                case 77:
                    cls = Class.forName("anm");
                    break;
                case 78:
                    cls = Class.forName("ann");
                    break;
                case 80:
                    cls = Class.forName("ex");
                    break;
                case 82:
                    cls = Class.forName("et");
                    break;
                case 86:
                    cls = Class.forName("anp");
                    break;
                case 87:
                    cls = Class.forName("ans");
                    break;
                case 88:
                    cls = Class.forName("ad4");
                    break;
                case 89:
                    cls = Class.forName("ant");
                    break;
                case 90:
                    cls = Class.forName("anu");
                    break;
                case 91:
                    cls = Class.forName("anv");
                    break;
                case 92:
                    cls = Class.forName("anw");
                    break;
                case 94:
                    cls = Class.forName("anx");
                    break;
                case 95:
                    cls = Class.forName("any");
                    break;
                case 99:
                    cls = Class.forName("anz");
                    break;
                case 110:
                    cls = Class.forName("ane");
                    break;
                case 112:
                    cls = Class.forName("anr");
                    break;
                case 113:
                    cls = Class.forName("anq");
                    break;
                case 114:
                    cls = Class.forName("ano");
                    break;
                case 118:
                    cls = Class.forName("anf");
                    break;
                case 119:
                    cls = Class.forName("ang");
                    break;
            }
        }
        catch(Exception exception) { }
        try {
            if(cls != null) {
                node = (Node)cls.newInstance();
            }
        } catch (Exception e) {
            node = null;
        }
        if(node == null)
            node = new Node(type, null);
        // The id is registered in the table while reading, so later references can resolve.
        node.readFrom(bitStream, header, table, parent, depth);
        return node;
    }

    /**
     * Always uses the flagged form, one bit per coded slot. The else branch is never reached.
     */
    public void write(BitStream bitStream) {
        bitStream.writeFlag(isCompound);
        if(!isCompound) {
            NodeBits.writeBits(bitStream, depth, type);
            boolean flag = hasId;
            bitStream.writeFlag(flag);
            if(flag)
                bitStream.writeBits(id, header.width);
            flag = true;
            bitStream.writeFlag(flag);
            if(flag) {
                for(int i = 0; i < slotCount; i++)
                    if(NodeBits.hasCode(type, i))
                        if(hasChild(i)) {
                            bitStream.writeFlag(true);
                            int bits = NodeBits.bitsForNode(type, i);
                            children[i].encode(bitStream, this, bits);
                        } else {
                            bitStream.writeFlag(false);
                        }
            } else {
                // List form: the slot index for each child, then an end flag of true.
                for(int j = 0; j < slotCount; j++)
                    if(NodeBits.hasCode(type, j) && hasChild(j)) {
                        NodeBits.writeValue(bitStream, type, 0, j);
                        bitStream.writeFlag(false);
                        int jump = NodeBits.bitsForNode(type, j);
                        children[j].encode(bitStream, this, jump);
                    }
                bitStream.writeFlag(true);
            }
        } else {
            // References write back the id they were read with, not the current id.
            bitStream.writeBits(initialId, header.width);
        }
    }

    /**
     * A slot counts as set only when it is present and differs from its default.
     */
    private boolean hasChild(int index) {
        if(children[index] == null)
            return false;
        return !children[index].equals(defaults[index]);
    }

    /**
     * An unset slot falls back to the type's default.
     */
    public FieldCodec childAt(int index) {
        if(children[index] != null)
            return children[index];
        else
            return defaults[index];
    }

    public void readFrom(BitStream bitStream, FrameHeader header, Hashtable table, Node parent, int depth)
        throws FormatException
    {
        this.header = header;
        nodeTable = table;
        this.parent = parent;
        this.depth = depth;
        // The name string is present only when the header is dirty and the node has an id.
        boolean flag = bitStream.readFlag();
        hasId = flag;
        if(flag) {
            id = bitStream.readBits(header.width);
            nodeTable.put(new Integer(id), this);
            if(this.header.isDirty)
                name = bitStream.readString();
        }
        flag = bitStream.readFlag();
        if(flag) {
            for(int i = 0; i < slotCount; i++)
                if(NodeBits.hasCode(type, i))
                {
                    flag = bitStream.readFlag();
                    if(flag) {
                        int j = NodeBits.bitsForNode(type, i);
                        children[i] = FieldCodec.create(bitStream, header, nodeTable, this, j, i);
                    }
                }
        } else {
            // List form: pairs of slot index and value until a true flag.
            while(!bitStream.readFlag()) {
                int k = NodeBits.readValueAdjusted(bitStream, type, 0);
                int l = NodeBits.bitsForNode(type, k);
                children[k] = FieldCodec.create(bitStream, header, nodeTable, this, l, k);
            }
        }
    }

    /**
     * Rebinds to a new parent, header and table without reading any input.
     */
    public void init(FrameHeader header, Hashtable table, Node parent, int depth) {
        this.header = header;
        nodeTable = table;
        this.parent = parent;
        this.depth = depth;
    }

    public void setParent(Node parent, int depth) {
        this.parent = parent;
        this.depth = depth;
    }
}

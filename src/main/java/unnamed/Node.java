/*
 * Represents a scene node and converts it to and from a bit stream. A node either refers to an
 * existing node by id, or carries a type, an optional id and name, and an array of field slots.
 * readNode reads the reference flag and either builds a reference or makes a typed instance
 * through create and fills it with readFrom; write emits the same layout. Ids are written with
 * header.width bits and registered in the shared Hashtable, so other code can find nodes by id.
 * Slot values come from FieldCodec.create when reading and are written through encode, with
 * defaults standing in for unset slots.
 */
package unnamed;

import java.util.Hashtable;

public class Node extends BaseNode
{
    /**
     * Supplies the id bit width and the isDirty flag that tells whether names are present in the
     * stream.
     */
    public FrameHeader header;
    /**
     * Shared map from Integer id to Node; readFrom and the id constructor add entries to it.
     */
    public Hashtable nodeTable;
    private Node parent;
    /**
     * Passed to NodeBits when reading or writing this node's type; for a child slot it is
     * NodeBits.bitsForNode of the parent's type and slot.
     */
    public int depth;
    public int type;
    /**
     * True for a reference to another node's id, which has no type and no slot array.
     */
    public boolean isCompound;
    /**
     * The id given when a reference was built; write emits this value, not id.
     */
    private int initialId;
    public boolean hasId;
    public int id;
    public String name;
    private int slotCount;
    /**
     * Per-slot default values: childAt falls back to them, and hasChild treats a slot equal to its
     * default as absent.
     */
    private FieldCodec[] defaults;
    /**
     * Slot values, sized by NodeBits.countFor(type); null means the slot is unset.
     */
    public FieldCodec[] children;

    /**
     * Builds a reference node; findTarget skips it, and write emits only its reference flag and
     * id.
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

    /**
     * Builds a typed node with no id; its header and table come later from readFrom or init.
     */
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
     * Builds a typed node with an id and registers it in table under that id straight away,
     * replacing any node already stored there.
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
     * The leading flag chooses between a reference, whose id is read with header.width bits, and a
     * typed node, whose type is read by NodeBits.readBitsFor with depth and which readFrom then
     * fills.
     */
    public static Node readNode(BitStream bitStream, FrameHeader header, Hashtable table, Node parent, int depth)
        throws DecodeException
    {
        boolean isCompound = bitStream.readFlag();
        if(isCompound) {
            int id = bitStream.readBits(header.width);
            return new Node(id, header, table, parent, depth);
        }
        int type = NodeBits.readBitsFor(bitStream, depth);
        Node node = create(type);
        node.readFrom(bitStream, header, table, parent, depth);
        return node;
    }

    /**
     * A node of the given type, with that type's defaults.
     */
    public static Node create(int type)
    {
        // Type codes map to classes looked up by name. A code with no case, a failed lookup or a
        // failed instantiation all leave node null, and a plain Node is used instead, with an
        // all-null defaults array sized to the type's slot count. The default label sits among the
        // cases, which does not change which case matches.
        Node node = null;
        Class cls = null;
        try {
            switch(type) {
                case 0:
                    cls = Class.forName("unnamed.BifsAnchor");
                    break;
                case 1:
                    cls = Class.forName("unnamed.BifsAnimationStream");
                    break;
                case 2:
                    cls = Class.forName("unnamed.GroupNode");
                    break;
                case 3:
                    cls = Class.forName("unnamed.BifsAudioBuffer");
                    break;
                case 4:
                    cls = Class.forName("unnamed.BifsAudioClip");
                    break;
                case 5:
                    cls = Class.forName("unnamed.BifsAudioDelay");
                    break;
                case 6:
                    cls = Class.forName("unnamed.BifsAudioFX");
                    break;
                case 7:
                    cls = Class.forName("unnamed.BifsAudioMix");
                    break;
                case 8:
                    cls = Class.forName("unnamed.LayoutNode");
                    break;
                case 9:
                    cls = Class.forName("unnamed.BifsAudioSwitch");
                    break;
                case 11:
                    cls = Class.forName("unnamed.BifsBackground2D");
                    break;
                default:
                    cls = null;
                    break;
                case 13:
                    cls = Class.forName("unnamed.BoundsNode");
                    break;
                case 15:
                    cls = Class.forName("unnamed.BifsCircle");
                    break;
                case 17:
                    cls = Class.forName("unnamed.BifsColor");
                    break;
                case 18:
                    cls = Class.forName("unnamed.BifsColorInterpolator");
                    break;
                case 21:
                    cls = Class.forName("unnamed.BifsConditional");
                    break;
                case 24:
                    cls = Class.forName("unnamed.BifsCoordinate2D");
                    break;
                case 26:
                    cls = Class.forName("unnamed.BifsCoordinateInterpolator2D");
                    break;
                case 27:
                    cls = Class.forName("unnamed.BifsCurve2D");
                    break;
                case 31:
                    cls = Class.forName("unnamed.BifsDiscSensor");
                    break;
                case 43:
                    cls = Class.forName("unnamed.BifsFontStyle");
                    break;
                case 44:
                    cls = Class.forName("unnamed.BifsForm");
                    break;
                case 45:
                    cls = Class.forName("unnamed.BifsGroup");
                    break;
                case 46:
                    cls = Class.forName("unnamed.TextureNode");
                    break;
                case 48:
                    cls = Class.forName("unnamed.BifsIndexedFaceSet2D");
                    break;
                case 50:
                    cls = Class.forName("unnamed.BifsIndexedLineSet2D");
                    break;
                case 51:
                    cls = Class.forName("unnamed.BifsInline");
                    break;
                case 53:
                    cls = Class.forName("unnamed.TextStyleRecord");
                    break;
                case 55:
                    cls = Class.forName("unnamed.LineStyleRecord");
                    break;
                case 56:
                    cls = Class.forName("unnamed.StrokeStyleRecord");
                    break;
                case 57:
                    cls = Class.forName("unnamed.ElementRecord");
                    break;
                case 59:
                    cls = Class.forName("unnamed.BifsMaterial2D");
                    break;
                case 60:
                    cls = Class.forName("unnamed.ImageNode");
                    break;
                case 64:
                    cls = Class.forName("unnamed.ef");
                    break;
                case 66:
                    cls = Class.forName("unnamed.TabRecord");
                    break;
                case 68:
                    cls = Class.forName("unnamed.ShadowRecord");
                    break;
                case 71:
                    cls = Class.forName("unnamed.GlowRecord");
                    break;
                case 73:
                    cls = Class.forName("unnamed.ReflectionRecord");
                    break;
                case 74:
                    cls = Class.forName("unnamed.OutlineRecord");
                    break;
                case 77:
                    cls = Class.forName("unnamed.SizeRecord");
                    break;
                case 78:
                    cls = Class.forName("unnamed.MarginRecord");
                    break;
                case 80:
                    cls = Class.forName("unnamed.SwitchNode");
                    break;
                case 82:
                    cls = Class.forName("unnamed.TransformNode");
                    break;
                case 86:
                    cls = Class.forName("unnamed.PaddingRecord");
                    break;
                case 87:
                    cls = Class.forName("unnamed.GridRecord");
                    break;
                case 88:
                    cls = Class.forName("unnamed.BifsText");
                    break;
                case 89:
                    cls = Class.forName("unnamed.LayerRecord");
                    break;
                case 90:
                    cls = Class.forName("unnamed.PointRecord");
                    break;
                case 91:
                    cls = Class.forName("unnamed.FontRecord");
                    break;
                case 92:
                    cls = Class.forName("unnamed.LinkRecord");
                    break;
                case 94:
                    cls = Class.forName("unnamed.GradientRecord");
                    break;
                case 95:
                    cls = Class.forName("unnamed.BifsValuator");
                    break;
                case 99:
                    cls = Class.forName("unnamed.TitleRecord");
                    break;
                case 110:
                    cls = Class.forName("unnamed.ParagraphRecord");
                    break;
                case 112:
                    cls = Class.forName("unnamed.ImageRecord");
                    break;
                case 113:
                    cls = Class.forName("unnamed.CellRecord");
                    break;
                case 114:
                    cls = Class.forName("unnamed.NoteRecord");
                    break;
                case 118:
                    cls = Class.forName("unnamed.ArrowRecord");
                    break;
                case 119:
                    cls = Class.forName("unnamed.BorderRecord");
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
            node = new Node(type, new FieldCodec[NodeBits.countFor(type)]);
        return node;
    }

    /**
     * Layout: the reference flag, then for a reference only initialId in header.width bits. For a
     * typed node: the type via NodeBits.writeBits, an id flag, the id, the name when
     * header.isDirty, and then a mode flag.
     */
    public void write(BitStream bitStream) {
        bitStream.writeFlag(isCompound);
        if(!isCompound) {
            NodeBits.writeBits(bitStream, depth, type);
            boolean flag = hasId;
            bitStream.writeFlag(flag);
            if(flag) {
                bitStream.writeBits(id, header.width);
                if(header.isDirty)
                    bitStream.writeString(name);
            }
            // The mode flag is always true here, so slots are written as a presence mask. For each
            // slot that NodeBits.hasCode accepts, a flag is written and, if it is set, the child
            // is encoded with NodeBits.bitsForNode as its depth.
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
            bitStream.writeBits(initialId, header.width);
        }
    }

    /**
     * A slot counts as present only if it is set and not equal to its default, so values equal to
     * their defaults are left out of the stream; a null default never equals a set slot.
     */
    private boolean hasChild(int index) {
        if(children[index] == null)
            return false;
        return !children[index].equals(defaults[index]);
    }

    /**
     * Falls back to the default when the slot is unset, so callers get a value for every slot that
     * has one.
     */
    public FieldCodec childAt(int index) {
        if(children[index] != null)
            return children[index];
        else
            return defaults[index];
    }

    /**
     * Reverses write. It sets the context fields, then reads the id flag and the id, registering
     * this node in nodeTable and reading the name when header.isDirty, and then reads the mode
     * flag.
     */
    public void readFrom(BitStream bitStream, FrameHeader header, Hashtable table, Node parent, int depth)
        throws DecodeException
    {
        this.header = header;
        nodeTable = table;
        this.parent = parent;
        this.depth = depth;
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
            // Mask mode: for each slot that NodeBits.hasCode accepts, reads a presence flag, then
            // the value decoded by FieldCodec.create with the slot's depth.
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
            // List mode: until a true end flag, reads a slot number with
            // NodeBits.readValueAdjusted and decodes that slot; slots not named stay null.
            while(!bitStream.readFlag()) {
                int k = NodeBits.readValueAdjusted(bitStream, type, 0);
                int l = NodeBits.bitsForNode(type, k);
                children[k] = FieldCodec.create(bitStream, header, nodeTable, this, l, k);
            }
        }
    }

    /**
     * Sets all context fields at once, as IndexedBlock.link does when attaching a node; setParent
     * changes only parent and depth.
     */
    public void init(FrameHeader header, Hashtable table, Node parent, int depth) {
        this.header = header;
        nodeTable = table;
        this.parent = parent;
        this.depth = depth;
    }

    /** The DEF name the stream gives, else ID and the id. */
    public String defName() {
        // For an unnamed node with id 7 this returns "ID7".
        return name != null ? name : "ID" + id;
    }

    /** The DEF name of the node the table holds under id, else ID and the id. */
    public static String defName(Hashtable table, int id) {
        Node node = (Node)table.get(new Integer(id));
        return node != null ? node.defName() : "ID" + id;
    }

    /**
     * encode calls this before writing, so a node written under a new parent uses the depth given
     * for it there.
     */
    public void setParent(Node parent, int depth) {
        this.parent = parent;
        this.depth = depth;
    }
}

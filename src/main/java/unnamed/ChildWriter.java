/*
 * Ties a field slot to the child node it holds, built from a decoded bitstream node. loadChild
 * records either the child it builds, with its DEF name and flag, or, for a reused node, the
 * earlier node it names. Subclasses keep the built child and expose it through getTarget and
 * setTarget. The same recorded state drives the validity check, visit propagation and output as BT
 * text or XMT-A elements.
 */
package unnamed;

import java.io.PrintStream;

/**
 * A field holding one child node, as decoded from a node of the bitstream. id is the child's DEF
 * id; a USE keeps only the node it names.
 */
public abstract class ChildWriter extends Field {
    public int id;
    public Field owner;
    private boolean hasId;
    private Node used;
    private String def;

    public ChildWriter(NodeBase node, int position, int inputIndex, int outputIndex, String name) {
        super(node, position, inputIndex, outputIndex, name);
    }

    public ChildWriter(ParentRef ref) {
        this(null, -1, -1, -1, null);
    }

    public abstract void loadFrom(FieldCodec value);

    public abstract NodeBase getTarget();

    public abstract void setTarget(NodeBase node);

    /**
     * Builds the runtime node of a bitstream node; a USE gives no node of its own.
     */
    public NodeBase loadChild(Node bifsNode) {
        // Clears what an earlier load recorded, so a null node or a new DEF does not keep an old
        // USE or DEF flag.
        used = null;
        hasId = false;
        if (bifsNode == null)
            return null;
        id = bifsNode.id;
        // A node with isCompound set is handled as a USE: the earlier node is looked up by id in
        // the node table and no new child is built.
        if (bifsNode.isCompound) {
            used = (Node)bifsNode.nodeTable.get(new Integer(id));
            return null;
        }
        hasId = bifsNode.hasId;
        def = bifsNode.defName();
        NodeBase child = ClassFactory.readNode(bifsNode);
        if (child != null)
            child.parent = this;
        return child;
    }

    public void setValue(FieldCodec value) {
        loadFrom(value);
    }

    public void copyFrom(Endpoint endpoint) {
        setTarget(((ChildWriter)endpoint).getTarget());
    }

    /**
     * A USE counts as valid even though its target is null.
     */
    public boolean isValid() {
        return super.isValid() && (getTarget() != null || used != null);
    }

    public void propagate(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller) {
        NodeBase target = getTarget();
        if (target != null)
            target.applyFlags(sink, kindMask, type, phase, vs, active, nodeListener, bytePos, caller);
    }

    public void writeValue(int indent, PrintStream out) {
        NodeBase target = getTarget();
        // A USE is printed in preference to the target, and NULL is printed only when there is
        // neither.
        if (used != null)
            out.print("USE " + used.defName());
        else if (target == null)
            out.print("NULL");
        else {
            if (hasId)
                out.print("DEF " + def + " ");
            target.writeBlock(indent, out);
        }
    }

    public void writeIndented(int indent, PrintStream out) {
        NodeBase target = getTarget();
        out.println();
        NodeBase.writeIndent(indent, out);
        // A USE becomes an empty element named after the used node's type; with neither a USE nor
        // a target, nothing follows the indent.
        if (used != null) {
            out.print("<" + NodeTypeNames.nameOf(used.type) + " USE=\"" + used.defName() + "\"/>");
        } else if (target != null) {
            String typeName = target.getTypeName();
            out.print("<" + typeName);
            if (hasId)
                out.print(" DEF=\"" + def + "\"");
            target.writeTag(indent, out);
            NodeBase.writeIndent(indent, out);
            out.print("</" + typeName + ">");
        }
    }
}

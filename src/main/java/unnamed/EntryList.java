/*
 * Holds an ordered list of Command objects that are decoded from or encoded to a bit stream,
 * together with the FrameHeader and node table the commands share. read replaces the list with
 * commands until a continuation flag is false. write first moves each ey command's node into the
 * node it targets, then writes the remaining commands with matching continuation flags. The print
 * methods give each command a fresh EntryContext over this list.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EntryList {
    private Vector entries;
    public long timestamp;
    FrameHeader header;
    public Hashtable table;

    public EntryList() {
        entries = new Vector();
    }

    public EntryList(Command command) {
        entries = new Vector();
        add(command);
    }

    public void add(Command command) {
        entries.addElement(command);
    }

    public EntryList(FrameHeader header, Hashtable table) {
        entries = new Vector();
        this.header = header;
        this.table = table;
    }

    /**
     * For each ey command, searches the node trees of all ey and en commands for the node whose id
     * equals the command's nodeId. On the first match, the command's node is linked into that
     * target: position 0 inserts at the command's index, 2 inserts at the front, and any other
     * value appends. The command is then removed and i is decremented, so the element that moved
     * into slot i is examined next. Commands with no match stay in the list.
     */
    private void resolveLinks() {
        for(int i = 0; i < entries.size(); i++) {
            Command command = (Command)entries.elementAt(i);
            if(command instanceof ey) {
                Node node = ((ey) command).node;
                int nodeId = ((ey) command).nodeId;
                for(int j = 0; j < entries.size(); j++) {
                    Command otherCommand = (Command)entries.elementAt(j);
                    Node otherNode = null;
                    if(otherCommand instanceof ey)
                        otherNode = ((ey) otherCommand).node;
                    else
                    if(otherCommand instanceof en)
                        otherNode = ((en) otherCommand).node;
                    if(otherNode != null)
                    {
                        Node targetNode = findTarget(otherNode, nodeId);
                        if(targetNode != null) {
                            int position = ((ey) command).position;
                            if(position == 0) {
                                int index = ((ey) command).index;
                                ((IndexedBlock) targetNode).link(node, index);
                            } else
                            if(position == 2)
                                ((IndexedBlock)targetNode).link(node, 0);
                            else
                                ((IndexedBlock)targetNode).link(node);
                            entries.removeElementAt(i);
                            i--;
                            break;
                        }
                    }
                }
            }
        }
    }

    public void read(BitStream bitStream)
        throws DecodeException
    {
        // The do-while always decodes at least one command; after each one, a set flag means
        // another follows.
        entries.removeAllElements();
        do
            entries.addElement(Command.read(bitStream, header, table));
        while(bitStream.readFlag());
    }

    public void print(int indent, PrintStream printStream) {
        for(Enumeration enumeration = entries.elements(); enumeration.hasMoreElements();) {
            Command command = (Command)enumeration.nextElement();
            command.printText(indent, printStream, new EntryContext(this));
        }
    }

    public void printWithHeader(int indent, PrintStream printStream) {
        printStream.println();
        for(Enumeration enumeration = entries.elements(); enumeration.hasMoreElements();) {
            Command command = (Command)enumeration.nextElement();
            command.printXml(indent, printStream, new EntryContext(this));
        }

    }

    /**
     * Links are resolved first, so commands consumed by linking are not written. Each command is
     * followed by a flag that is false only after the last one: three commands give true, true,
     * false, the form read expects.
     */
    public void write(BitStream bitStream, FrameHeader header, Hashtable table) throws DecodeException {
        resolveLinks();
        int entryCount = entries.size();
        int lastIndex = entryCount - 1;
        for(int i = 0; i < entryCount; i++) {
            Command command = (Command)entries.elementAt(i);
            command.write(bitStream, header, table);
            bitStream.writeFlag(i != lastIndex);
        }
    }

    /**
     * Depth-first search for a node carrying the given id, starting with node itself. Each slot is
     * read through childAt, so defaults are searched when a slot is unset. Node slots and Node
     * elements of FieldList slots are searched recursively, and the first hit is returned.
     */
    private Node findTarget(Node node, int id)
    {
        // A reference (USE) holds no slots of its own to search.
        if(node.isCompound)
            return null;
        if(node.hasId && node.id == id)
            return node;
        Node current = node;
        int j = NodeBits.countFor(node.type);
        for(int k = 0; k < j; k++) {
            FieldCodec fieldCodec = node.childAt(k);
            if(fieldCodec instanceof FieldList) {
                FieldList fieldList = (FieldList) fieldCodec;
                int size = fieldList.size();
                for(int l = 0; l < size; l++) {
                    BaseNode baseNode = fieldList.get(l);
                    if(baseNode instanceof Node) {
                        Node childNode = (Node)baseNode;
                        Node found = findTarget(childNode, id);
                        if(found != null)
                            return found;
                    }
                }
            } else
            if(fieldCodec instanceof Node) {
                Node childNode = (Node)fieldCodec;
                Node found = findTarget(childNode, id);
                if(found != null)
                    return found;
            }
        }
        return null;
    }

    public Command[] toArray() {
        Command[] cmdArray = new Command[entries.size()];
        entries.copyInto(cmdArray);
        return cmdArray;
    }
}

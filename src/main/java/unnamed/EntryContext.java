package unnamed;

import java.io.PrintStream;

/**
 * Prints a command buffer held in a node with the header and id table of the list it came from.
 */
public class EntryContext implements XmlOptions {
    private final EntryList list;

    public EntryContext(EntryList list) {
        this.list = list;
    }

    private EntryList decode(byte[] contents) throws DecodeException {
        // Each buffer is decoded with the header and id table of its list.
        EntryList buffer = new EntryList(list.header, list.table);
        buffer.read(new BitStream(contents));
        return buffer;
    }

    public void write(byte[] contents) {
    }

    public void dump(int offset, PrintStream out, byte[] contents) {
        try {
            decode(contents).printWithHeader(offset, out);
        } catch (Exception e) {
            // An undecodable buffer prints a marker instead of failing the dump.
            out.print("<!-- INVALID BUFFER -->");
        }
    }

    public void dumpAlt(int offset, PrintStream out, byte[] contents) {
        try {
            decode(contents).print(offset, out);
        } catch (Exception e) {
            out.print("ERROR/INVALID");
        }
    }
}

package unnamed;

import java.io.PrintStream;

/**
 * Handles a command buffer held in a node: runs it, or prints it.
 */
public interface XmlOptions {
    public void write(byte[] contents);
    /**
     * Both dump methods print contents from offset to out.
     */
    public void dump(int offset, PrintStream out, byte[] contents);
    public void dumpAlt(int offset, PrintStream out, byte[] contents);
}

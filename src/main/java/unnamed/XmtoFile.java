package unnamed;

/**
 * An XMT-O document file.
 */
public class XmtoFile extends ConversionFolder {
    public XmtoFile() {
        // Gives the format name; XmtaFile passes "XMT-A" in the same place.
        super("XMT-O");
    }
}

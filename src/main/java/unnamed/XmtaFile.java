package unnamed;

/**
 * An XMT-A document file.
 */
public class XmtaFile extends ConversionFolder {
    public XmtaFile() {
        // Gives the format name; XmtoFile passes "XMT-O" in the same place.
        super("XMT-A");
    }
}

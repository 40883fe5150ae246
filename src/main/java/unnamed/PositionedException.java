package unnamed;

/**
 * A PositionedException is an WrappedException that records the location of errors while parsing xml.
 */
public class PositionedException extends WrappedException {
    private static final long serialVersionUID = -5651165872476709336L;

    /** The filename. */
    public String fileName;

    /** The element name. */
    public String elementName;

    /** The line number. */
    public int lineNumber;

    /** The column number. */
    public int columnNumber;

    /**
     * Creates a PositionedException.
     * @param msg the exception message
     * @param loc the error location, may be <code>null</code>
     */
    public PositionedException(String msg, ErrorLocation loc) {
        super(msg);

        // Without a location, both names stay null and both numbers are set to -1, matching the
        // "not known" convention of ErrorLocation.
        if (loc != null) {
            setLocation(loc.getFileName(), loc.getElementName(), loc.getLineNumber(), loc.getColumnNumber());
        } else {
            setLocation(null, null, -1, -1);
        }
    }

    /**
     * Creates a PositionedException.
     * @param msg the exception mesasge
     * @param file name of the xml file detected the error
     * @param elementName name of the element that is being parsed
     * @param lineNumber line number of the xml document
     * @param columnNumber column number of the xml document
     * @param ex exception causes the error
     */
    public PositionedException(String msg, String file, String elementName, int lineNumber, int columnNumber, Exception ex) {
        super(msg, ex);

        setLocation(file, elementName, lineNumber, columnNumber);
    }

    /**
     * Sets the location of the exception.
     * @param file name of the xml file detected the error
     * @param schemaURL name of the element that is being parsed
     * @param lineNumber line number of the xml document
     * @param columnNumber column number of the xml document
     */
    private void setLocation(String file, String schemaURL, int lineNumber, int columnNumber) {
        this.fileName = file;
        // The parameter is stored as the element name.
        this.elementName = schemaURL;
        this.lineNumber = lineNumber;
        this.columnNumber = columnNumber;
    }
}

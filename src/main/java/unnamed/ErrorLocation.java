package unnamed;

/**
 * The ErrorLocation interface is used to report the location of an xml error during parsing.
 */
public interface ErrorLocation {

    /**
     * Gets the filename associated with an error location.
     * @return the filename, may be <code>null</code>
     */
    public String getFileName();

    /**
     * Gets the element name associated with an error location.
     * @return the element name, may be <code>null</code>.
     */
    public String getElementName();

    /**
     * Gets the line number associated with an error location.
     * @return the line number, or -1 if not known.
     */
    public int getLineNumber();

    /**
     * Gets the column number associated with an error location.
     * @return the column number, or -1 if not known.
     */
    public int getColumnNumber();
}

package unnamed;

/**
 * The settings of the schema the XMT-O documents are read with: its directory, filename and
 * namespace.
 */
public interface PathSettings extends Element2 {
    /**
     * Gets the XMT-O schema directory.
     * @return the XMT-O schema directory
     */
    public String getXmtoSchemaDirectory();

    /**
     * Gets the default XMT-O schema directory.
     * @return the default XMT-O schema directory
     */
    public String getDefaultXmtoSchemaDirectory();

    /**
     * Gets the XMT-O schema filename.
     * @return the XMT-O schema filename
     */
    public String getXmtoSchemaFilename();

    /**
     * Gets the default XMT-O schema filename.
     * @return the default XMT-O schema filename
     */
    public String getDefaultXmtoSchemaFilename();

    /**
     * Gets the XMT-O schema namespace.
     * @return the XMT-O schema namespace
     */
    public String getXmtoSchemaNamespace();

    /**
     * Gets the default XMT-O schema namespace.
     * @return the default XMT-O schema namespace
     */
    public String getDefaultXmtoSchemaNamespace();

    /**
     * Sets the XMT-O schema directory.
     * @param newValue the new XMT-O schema directory
     */
    public void setXmtoSchemaDirectory(String newValue);

    /**
     * Sets the XMT-O schema filename.
     * @param newValue the new XMT-O schema filename
     */
    public void setXmtoSchemaFilename(String newValue);

    /**
     * Sets the XMT-O schema namespace.
     * @param newValue the new XMT-O schema namespace
     */
    public void setXmtoSchemaNamespace(String newValue);
}

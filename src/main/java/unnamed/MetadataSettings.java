package unnamed;

/**
 * The settings of the schema the XMT-A documents are checked with: its directory, filename and
 * namespace.
 */
public interface MetadataSettings extends Element2 {
    /**
     * Each setting has a getter for its current value, a getter for its default value and a
     * setter.
     */
    public String getXmtaSchemaDirectory();

    public String getDefaultXmtaSchemaDirectory();

    public String getXmtaSchemaFilename();

    public String getDefaultXmtaSchemaFilename();

    public String getXmtaSchemaNamespace();

    public String getDefaultXmtaSchemaNamespace();

    public void setXmtaSchemaDirectory(String newValue);

    public void setXmtaSchemaFilename(String newValue);

    public void setXmtaSchemaNamespace(String newValue);
}

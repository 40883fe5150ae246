package unnamed;

/**
 * This interface specifies various information properties of any target file. Objects that implement this interface will be able to present desired information about the
 * current content.
 */
public interface MetadataSettings extends Element2 {
    /**
     * All getters may be implemented as returning null when a property is unset; only title,
     * author and description have setters.
     */
    public String getTitle();

    public String getAuthor();

    public String getDescription();

    public String getVersion();

    public String getKeywords();

    public String getPublisher();

    public void setTitle(String newValue);

    public void setAuthor(String newValue);

    public void setDescription(String newValue);
}

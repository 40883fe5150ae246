package unnamed;

/**
 * The ConverterApi interface is implemented by file converters.
 */
public interface ConverterApi {
    /**
     * Adds a conversion listener.
     * 
     * @param listener the listener
     */
    public void addConverterListener(g1 listener);

    /**
     * Starts the conversion on the specified filename and resource loader.
     * return <code>true</code> if the conversion completed successfully, <code>false</code> if it failed.
     */
    public boolean convert(String filename, ResourceLoader resourceLoader, boolean overwrite, String quality, boolean keepalt, String ampath, String vmpath, int logLevel);
}

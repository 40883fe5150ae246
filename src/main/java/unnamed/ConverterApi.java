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
    public void addConverterListener(ConversionListener listener);

    /**
     * Starts the conversion on the specified filename and resource loader.
     * return <code>true</code> if the conversion completed successfully, <code>false</code> if it failed.
     */
    public boolean convert(String filename, ResourceLoader resourceLoader, boolean meterMetrics, String scale, boolean generateBitmaps, String imgDir, String imgDirOff, int logLevel);
}

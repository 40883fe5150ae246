package unnamed;

/**
 * Source/Target interface specifies source and target pathes.
 */
public interface PathSettings extends Element2 {
    /**
     * Gets the source path.
     * @return  the source path
     */
    public String getSourcePath();

    /**
     * Gets the target path.
     * @return the target path
     */
    public String getTargetPath();

    /**
     * Gets the system temporary path.
     * @return the temporary path
     */
    public String getTempDir();

    /**
     * Gets the log file path.
     * @return the log file path
     */
    public String getLogFile();

    /**
     * Gets the options file path.
     * @return the options file path
     */
    public String getOptionsFile();

    /**
     * Gets the work directory path.
     * @return the work directory
     */
    public String getWorkDir();

    /**
     * Sets the source path.
     * @param path the new source path
     */
    public void setSourcePath(String path);

    /**
     * Sets the target path.
     * @param path the new target path
     */
    public void setTargetPath(String path);

    /**
     * Sets the temp path.
     * @param path the new temp path
     */
    public void setTempDir(String path);
}

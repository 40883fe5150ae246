package unnamed;

/**
 * XmtoOptions represents the user-customizable XMT-O configuration values
 * used by the application together with their default values.
 */
public interface XmtoOptions extends Element2 {
    /**
     * @see #setXmtoGenerateBitmapFlag(boolean)
     * @return boolean the current value representing whether XMT-O should generate
     *                 a bitmap
     */
    public boolean isXmtoGenerateBitmapFlag();

    /**
     * @see #isXmtoGenerateBitmapFlag()
     * @return boolean the default value for isXmtoGenerateBitmapFlag()
     */
    public boolean isDefaultXmtoGenerateBitmapFlag();

    /**
     * @see #setXmtoImageDirectory(String)
     * @return String  the current user-customizable value for the path to the 
     * generated images
     */
    public String getXmtoImageDirectory();

    /**
     * @see #getXmtoImageDirectory()
     * @return String  the value used to indicate the default path to the 
     * generated images
     */
    public String getDefaultXmtoImageDirectory();

    /**
     * @see #setXmtoImageDirectoryOffset(String)
     * @return String  the current user-customizable value for the offset to the 
     * path to the generated images
     */
    public String getXmtoImageDirectoryOffset();

    /**
     * @see #getXmtoImageDirectoryOffset()
     * @return String  the value used to indicate the default offset to the 
     * path to the generated images
     */
    public String getDefaultXmtoImageDirectoryOffset();

    /**
     * @see #setXmtoScaling(String)
     * @return String  the current user-customizable value for the image scaling to 
     * the generated images
     */
    public String getXmtoScaling();

    /**
     * @see #getXmtoScaling()
     * @return String  the value used to indicate the default image scaling for
     * the generated images
     */
    public String getDefaultXmtoScaling();

    /**
     * @see #setXmtoUseMeterMetrics(boolean)
     * @return boolean the current value of whether XMT-O should use meter metrics
     */
    public boolean isXmtoUseMeterMetrics();

    /**
     * @see #isXmtoUseMeterMetrics()
     * @return boolean returns the default value for using meter metrics
     */
    public boolean isDefaultXmtoUseMeterMetrics();

    /**
     * @see #isXmtoGenerateBitmapFlag()
     * @param generateBitmapFlag boolean the current value for XMT-O to generate a bitmap
     */
    public void setXmtoGenerateBitmapFlag( boolean generateBitmapFlag );

    /**
     * @see #getXmtoImageDirectory()
     * @param  value the current user-customizable value for the path to the 
     * generated images
     */
    public void setXmtoImageDirectory( String value );

    /**
     * @see #getXmtoImageDirectoryOffset()
     * @param  value the current user-customizable value for the offset to the 
     * path to the generated images
     */
    public void setXmtoImageDirectoryOffset( String value );

    /**
     * @see #getXmtoScaling()
     * @param  value the current user-customizable value for the scaling of the 
     * generated images
     */
    public void setXmtoScaling( String value );

    /**
     * @see #isXmtoUseMeterMetrics()
     * @param  value the current value of whether XMT-O should use meter
     *                 metrics
     */
    public void setXmtoUseMeterMetrics( boolean value );
}

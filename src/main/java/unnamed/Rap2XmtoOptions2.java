package unnamed;

/**
 * Rap2XmtoOptions2 represents the user-customizable Rap2Xmto image
 * directory values used by the application together with their default values.
 *
 * @see OptionsModel
 */
public interface Rap2XmtoOptions2 extends Element2 {
    /**
     * @see #setRap2XmtoImageDirectory(String)
     * @return String the current user-customizable value for the path to the 
     * generated images
     */
    public String getRap2XmtoImageDirectory();

    /**
     * @see #getRap2XmtoImageDirectory()
     * @return String the value used to indicate the default path to the 
     * generated images
     */
    public String getDefaultRap2XmtoImageDirectory();

    /**
     * @see #setRap2XmtoImageDirectoryOffset(String)
     * @return String the current user-customizable value for the offset to the 
     * path to the generated images
     */
    public String getRap2XmtoImageDirectoryOffset();

    /**
     * @see #getRap2XmtoImageDirectoryOffset()
     * @return String  the value used to indicate the default offset to the 
     * path to the generated images
     */
    public String getDefaultRap2XmtoImageDirectoryOffset();

    /**
     * @see #getRap2XmtoImageDirectory()
     * @param  value String the current user-customizable value for the path to the 
     * generated images
     */
    public void setRap2XmtoImageDirectory( String value );

    /**
     * @see #getRap2XmtoImageDirectoryOffset()
     * @param  value String the current user-customizable value for the offset to the 
     * path to the generated images
     */
    public void setRap2XmtoImageDirectoryOffset( String value );
}

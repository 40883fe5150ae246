package unnamed;

/**
 * The help and preview options a profile holds.
 */
public interface HelpOptions {

    public boolean isFilePreviewerAutoPreviewContent();

    public void setFilePreviewerAutoPreviewContent(boolean value);
}

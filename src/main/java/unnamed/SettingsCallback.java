package unnamed;

/**
 * Lets a settings panel report to the dialog holding it.
 */
public interface SettingsCallback {

    /**
     * Shows the message in the dialog's status line; "" clears it.
     */
    public void setStatus(String message);
}

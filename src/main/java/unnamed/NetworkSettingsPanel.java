/*
 * Edits one integer setting through a text field: initialize shows the current value, store parses
 * the trimmed text and writes it back, reporting the outcome through the callback.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * Settings panel for the client connection speed the content is made for.
 */
public class NetworkSettingsPanel extends BasePanel {

	private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsPanelRes", Locale.getDefault());
	private OptionsModel settings;
	private SettingsCallback callback;
	private JTextField bitRateField = addField(res.getString("e"));

	public NetworkSettingsPanel(OptionsModel settings, SettingsCallback callback) {
		this.settings = settings;
		this.callback = callback;
		refresh();
	}

	public void initialize() {
		bitRateField.setText(String.valueOf(settings.getMaxMemory()));
	}

	public void initializeDefault() {
		settings.setMaxMemory(settings.getDefaultBitRate());
	}

	protected void store() {
		try {
			// Text that is not an integer leaves the setting unchanged and shows the error
			// message; a valid value clears the status.
			settings.setMaxMemory(Integer.parseInt(bitRateField.getText().trim()));
			callback.setStatus("");
		} catch (NumberFormatException e) {
			callback.setStatus(res.getString("f"));
		}
	}
}

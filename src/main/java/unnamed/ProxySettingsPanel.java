/*
 * A settings panel with three text fields for the help browser, help directory and main help file,
 * each added through addField with a label from the settings resource bundle. initialize copies
 * the OptionsModel values into the fields, and store writes the field text back. initializeDefault
 * resets the model to its defaults without touching the fields.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * Settings panel for the web browser and the local help it opens.
 */
public class ProxySettingsPanel extends BasePanel {

	/**
	 * res is declared before the fields, so it is already set when their initializers call
	 * addField.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsPanelRes", Locale.getDefault());
	private OptionsModel settings;
	private JTextField browserField = addField(res.getString("g"));
	private JTextField directoryField = addField(res.getString("h"));
	private JTextField fileField = addField(res.getString("i"));

	public ProxySettingsPanel(OptionsModel settings, SettingsCallback callback) {
		this.settings = settings;
		refresh();
	}

	public void initialize() {
		browserField.setText(settings.getHelpBrowser());
		directoryField.setText(settings.getHelpDirectory());
		fileField.setText(settings.getHelpFileMain());
	}

	public void initializeDefault() {
		settings.setHelpBrowser(settings.getDefaultHelpBrowser());
		settings.setHelpDirectory(settings.getDefaultHelpDirectory());
		settings.setHelpFileMain(settings.getDefaultHelpFileMain());
	}

	protected void store() {
		settings.setHelpBrowser(browserField.getText());
		settings.setHelpDirectory(directoryField.getText());
		settings.setHelpFileMain(fileField.getText());
	}
}

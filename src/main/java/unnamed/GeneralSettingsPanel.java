/*
 * Binds two check boxes to the XMT-O and XMT-A validation flags of an OptionsModel. initialize
 * loads the flags and store saves them. initializeDefault resets the model to its default flags
 * without updating the boxes. The callback argument is not kept.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;

/**
 * Settings panel for the schema validation of the XMT-O and XMT-A documents.
 */
public class GeneralSettingsPanel extends BasePanel {

	private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsPanelRes", Locale.getDefault());
	private OptionsModel settings;
	/**
	 * Built before the constructor body runs, so res must stay declared above these lines.
	 */
	private JCheckBox xmtoBox = addCheckBox(res.getString("a"));
	private JCheckBox xmtaBox = addCheckBox(res.getString("b"));

	public GeneralSettingsPanel(OptionsModel settings, SettingsCallback callback) {
		this.settings = settings;
		refresh();
	}

	public void initialize() {
		xmtoBox.setSelected(settings.isXmtoValidationFlag());
		xmtaBox.setSelected(settings.isXmtaValidationFlag());
	}

	public void initializeDefault() {
		settings.setXmtoValidationFlag(settings.isDefaultXmtoValidationFlag());
		settings.setXmtaValidationFlag(settings.isDefaultXmtaValidationFlag());
	}

	protected void store() {
		settings.setXmtoValidationFlag(xmtoBox.isSelected());
		settings.setXmtaValidationFlag(xmtaBox.isSelected());
	}
}

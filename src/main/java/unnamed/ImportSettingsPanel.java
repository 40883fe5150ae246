/*
 * Edits the XMT-O schema directory, file name and namespace of an OptionsModel through three text
 * fields. initialize() fills the fields from the model and store() writes their text back.
 * initializeDefault() resets the model itself to its defaults and leaves the fields as they are
 * until they are filled again.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * Settings panel for the schema the XMT-O documents are read with.
 */
public class ImportSettingsPanel extends BasePanel {

	/**
	 * Must stay declared above the text fields: instance initializers run in textual order, and
	 * each addField label is read from this bundle.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsPanelRes", Locale.getDefault());
	private OptionsModel settings;
	private JTextField directoryField = addField(res.getString("j"));
	private JTextField fileField = addField(res.getString("k"));
	private JTextField namespaceField = addField(res.getString("l"));

	public ImportSettingsPanel(OptionsModel settings, SettingsCallback callback) {
		this.settings = settings;
		refresh();
	}

	public void initialize() {
		directoryField.setText(settings.getXmtoSchemaDirectory());
		fileField.setText(settings.getXmtoSchemaFilename());
		namespaceField.setText(settings.getXmtoSchemaNamespace());
	}

	public void initializeDefault() {
		settings.setXmtoSchemaDirectory(settings.getDefaultXmtoSchemaDirectory());
		settings.setXmtoSchemaFilename(settings.getDefaultXmtoSchemaFilename());
		settings.setXmtoSchemaNamespace(settings.getDefaultXmtoSchemaNamespace());
	}

	protected void store() {
		settings.setXmtoSchemaDirectory(directoryField.getText());
		settings.setXmtoSchemaFilename(fileField.getText());
		settings.setXmtoSchemaNamespace(namespaceField.getText());
	}
}

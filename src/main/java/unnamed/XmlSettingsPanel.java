/*
 * Edits the schema directory, file name and namespace of an OptionsModel through three text
 * fields: initialize copies the model's values into the fields, store writes the field text back,
 * and initializeDefault sets the model to its default values.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * Settings panel for the schema the XMT-A documents are checked with.
 */
public class XmlSettingsPanel extends BasePanel {

	private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsPanelRes", Locale.getDefault());
	private OptionsModel settings;
	/**
	 * Field initializers run in declaration order, so res is loaded before these addField calls
	 * read their labels from it.
	 */
	private JTextField directoryField = addField(res.getString("m"));
	private JTextField fileField = addField(res.getString("n"));
	private JTextField namespaceField = addField(res.getString("o"));

	public XmlSettingsPanel(OptionsModel settings, SettingsCallback callback) {
		this.settings = settings;
		refresh();
	}

	public void initialize() {
		directoryField.setText(settings.getXmtaSchemaDirectory());
		fileField.setText(settings.getXmtaSchemaFilename());
		namespaceField.setText(settings.getXmtaSchemaNamespace());
	}

	/**
	 * Changes only the model; the fields show the defaults once initialize runs again.
	 */
	public void initializeDefault() {
		settings.setXmtaSchemaDirectory(settings.getDefaultXmtaSchemaDirectory());
		settings.setXmtaSchemaFilename(settings.getDefaultXmtaSchemaFilename());
		settings.setXmtaSchemaNamespace(settings.getDefaultXmtaSchemaNamespace());
	}

	protected void store() {
		settings.setXmtaSchemaDirectory(directoryField.getText());
		settings.setXmtaSchemaFilename(fileField.getText());
		settings.setXmtaSchemaNamespace(namespaceField.getText());
	}
}

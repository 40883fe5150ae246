package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * Settings panel for the schema the XMT-O documents are read with.
 */
public class ImportSettingsPanel extends BasePanel {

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
		directoryField.setText(settings.getSourcePath());
		fileField.setText(settings.getTempDir());
		namespaceField.setText(settings.getOptionsFile());
	}

	public void initializeDefault() {
		settings.setSourcePath(settings.getTargetPath());
		settings.setTargetPath(settings.getLogFile());
		settings.setTempDir(settings.getWorkDir());
	}

	protected void store() {
		settings.setSourcePath(directoryField.getText());
		settings.setTargetPath(fileField.getText());
		settings.setTempDir(namespaceField.getText());
	}
}

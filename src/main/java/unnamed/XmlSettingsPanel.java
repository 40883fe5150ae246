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
	private JTextField directoryField = addField(res.getString("m"));
	private JTextField fileField = addField(res.getString("n"));
	private JTextField namespaceField = addField(res.getString("o"));

	public XmlSettingsPanel(OptionsModel settings, SettingsCallback callback) {
		this.settings = settings;
		refresh();
	}

	public void initialize() {
		directoryField.setText(settings.getTitle());
		fileField.setText(settings.getDescription());
		namespaceField.setText(settings.getKeywords());
	}

	public void initializeDefault() {
		settings.setTitle(settings.getAuthor());
		settings.setAuthor(settings.getVersion());
		settings.setDescription(settings.getPublisher());
	}

	protected void store() {
		settings.setTitle(directoryField.getText());
		settings.setAuthor(fileField.getText());
		settings.setDescription(namespaceField.getText());
	}
}

/*
 * Edits the MVR buffer size limit and the hint packet size of an OptionsModel. initialize copies
 * the model into the two text fields, and store writes the valid ones back and reports any
 * rejection through the callback.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * Settings panel for the MVR buffer size limit and the hint packet size.
 */
public class AdvancedSettingsPanel extends BasePanel {

	/**
	 * Must stay above the two fields, whose initializers run in declaration order and read their
	 * labels from it; placed below them, it would still be null.
	 */
	private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsPanelRes", Locale.getDefault());
	private OptionsModel settings;
	private SettingsCallback callback;
	private JTextField bufferField = addField(res.getString("p"));
	private JTextField packetField = addField(res.getString("r"));

	public AdvancedSettingsPanel(OptionsModel settings, SettingsCallback callback) {
		this.settings = settings;
		this.callback = callback;
		refresh();
	}

	public void initialize() {
		bufferField.setText(settings.getMvrBufferSizeLimit());
		packetField.setText(String.valueOf(settings.getHintPacketSize()));
	}

	public void initializeDefault() {
		settings.setMvrBufferSizeLimit(settings.getDefaultMvrBufferSizeLimit());
		settings.setHintPacketSize(settings.getDefaultHintPacketSize());
	}

	protected void store() {
		// An invalid field leaves the model's old value. When both fields fail, the packet message
		// replaces the buffer message, and when both pass an empty status is sent.
		String status = "";
		if (new EncodeParams().isValidBufferSizeLimit(bufferField.getText()))
			settings.setMvrBufferSizeLimit(bufferField.getText());
		else
			status = res.getString("q");
		try {
			settings.setHintPacketSize(Integer.parseInt(packetField.getText().trim()));
		} catch (NumberFormatException e) {
			status = res.getString("s");
		}
		callback.setStatus(status);
	}
}

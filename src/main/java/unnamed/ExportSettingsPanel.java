/*
 * Binds two controls to the XMT-O export options of an OptionsModel. initialize copies the model
 * into the scaling field and meter check box, and store copies them back. initializeDefault resets
 * the model to its defaults without touching the controls. The callback argument is not kept.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

/**
 * Settings panel for the XMT-O documents written from WMF pictures: the image scaling and the
 * metrics.
 */
public class ExportSettingsPanel extends BasePanel {

	private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsPanelRes", Locale.getDefault());
	private OptionsModel settings;
	/**
	 * Field initializers run before the constructor body, so these controls are built from res
	 * before settings is assigned; res must stay declared above them.
	 */
	private JTextField scalingField = addField(res.getString("c"));
	private JCheckBox meterBox = addCheckBox(res.getString("d"));

	public ExportSettingsPanel(OptionsModel settings, SettingsCallback callback) {
		this.settings = settings;
		refresh();
	}

	public void initialize() {
		scalingField.setText(settings.getXmtoScaling());
		meterBox.setSelected(settings.isXmtoUseMeterMetrics());
	}

	public void initializeDefault() {
		settings.setXmtoScaling(settings.getDefaultXmtoScaling());
		settings.setXmtoUseMeterMetrics(settings.isDefaultXmtoUseMeterMetrics());
	}

	protected void store() {
		settings.setXmtoScaling(scalingField.getText());
		settings.setXmtoUseMeterMetrics(meterBox.isSelected());
	}
}

package unnamed;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * The options dialog of the converter window: the log level and the web browser with the help it
 * opens.
 */
public class HelpDialog extends SettingsDialogBase {

	private Vector panels = new Vector();
	private Vector titles = new Vector();

	private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsDialogRes", Locale.getDefault());

	public HelpDialog(Frame f) {
		super(f);
		setTitle(res.getString("p"));
		// panels and titles are parallel lists; the nth title labels the nth panel, so add them in
		// pairs.
		panels.add(new SettingsErrorLevelPanel(OptionsModel.getInstance(), this));
		titles.add(res.getString("g"));
		panels.add(new ProxySettingsPanel(OptionsModel.getInstance(), this));
		titles.add(res.getString("k"));
		// Runs after both lists are filled.
		initializeDialog();
	}

	public Vector getPanels() {
		return panels;
	}

	public Vector getTitles() {
		return titles;
	}
}

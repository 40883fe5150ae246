/*
 * Builds a settings dialog with an XML panel and an advanced panel, each bound to the shared
 * OptionsModel with this dialog as callback. Panels and their localized titles are stored in two
 * index-matched vectors before initializeDialog runs.
 */
package unnamed;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Dialog that displays the XML and advanced settings panels.
 */

public class SettingsDialogLimited extends SettingsDialogBase
{

	private Vector panels = new Vector();
	private Vector titles = new Vector();

	private ResourceBundle res =
		ResourceBundle.getBundle(
			"norlevan.resources.gui.SettingsDialogRes",
			Locale.getDefault());

	public SettingsDialogLimited(Frame f) {

		super(f);

		// A failure in either step skips this panel and its title together.
		try {
			XmlSettingsPanel p = new XmlSettingsPanel(OptionsModel.getInstance(), this);
			String title = res.getString("i");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		try {
			AdvancedSettingsPanel p = new AdvancedSettingsPanel(OptionsModel.getInstance(), this);
			String title = res.getString("h");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		this.initializeDialog();
	}

	public Vector getPanels() {
		return panels;
	}

	public Vector getTitles() {
		return titles;
	}
}

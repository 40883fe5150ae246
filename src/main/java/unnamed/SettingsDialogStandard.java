/*
 * Builds a settings dialog from five panels in a fixed order: general, import, the custom and
 * system test panels, and XML settings. Each panel gets the shared OptionsModel and this dialog as
 * callback, and its localized title is stored at the same index in a parallel vector.
 */
package unnamed;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class SettingsDialogStandard extends SettingsDialogBase
{

	private Vector panels = new Vector();
	private Vector titles = new Vector();

	private ResourceBundle res =
		ResourceBundle.getBundle(
			"norlevan.resources.gui.SettingsDialogRes",
			Locale.getDefault());

	public SettingsDialogStandard(Frame f) {

		super(f);

		// An exception while creating a panel or fetching its title skips only that entry. Later
		// panels are still added and move up to fill the gap.
		try {
			GeneralSettingsPanel p = new GeneralSettingsPanel(OptionsModel.getInstance(), this);
			String title = res.getString("o");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		try {
			ImportSettingsPanel p = new ImportSettingsPanel(OptionsModel.getInstance(), this);
			String title = res.getString("n");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		try {
			SettingsXmtoCustomTestPanel p = new SettingsXmtoCustomTestPanel(OptionsModel.getInstance(), this);
			String title = res.getString("q");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		try {
			SettingsXmtoSystemTestPanel p = new SettingsXmtoSystemTestPanel(OptionsModel.getInstance(), this);
			String title = res.getString("r");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		try {
			XmlSettingsPanel p = new XmlSettingsPanel(OptionsModel.getInstance(), this);
			String title = res.getString("i");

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

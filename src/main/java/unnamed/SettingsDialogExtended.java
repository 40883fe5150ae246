/*
 * Assembles settings panels and their localized titles for a dialog, then hands off to
 * initializeDialog from SettingsDialogBase. Each panel gets the shared OptionsModel instance and
 * this dialog as its callback. Three panels are added only when ConversionManager reports W2o
 * support, and one more only when it reports R2o support. getPanels and getTitles expose the two
 * vectors, whose entries match by index.
 */
package unnamed;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

public class SettingsDialogExtended extends SettingsDialogBase
{

	private Vector panels = new Vector();
	private Vector titles = new Vector();

	private ResourceBundle res =
		ResourceBundle.getBundle(
			"norlevan.resources.gui.SettingsDialogRes",
			Locale.getDefault());

	public SettingsDialogExtended(Frame f) {

		super(f);

		// The pair is added only after both the panel and its title exist. If either step throws,
		// including on a missing resource key, panel and title are dropped together and the
		// indexes stay aligned.
		try {
			GeneralSettingsPanel p = new GeneralSettingsPanel(OptionsModel.getInstance(), this);
			String title = res.getString("o");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		try {
			ExportSettingsPanel p = new ExportSettingsPanel(OptionsModel.getInstance(), this);
			String title = res.getString("m");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		if (ConversionManager.isW2oSupported()) {
			try {
				NetworkSettingsPanel p = new NetworkSettingsPanel(OptionsModel.getInstance(), this);
				String title = res.getString("l");

				panels.add(p);
				titles.add(title);

			} catch (Exception e) {
			}

			try {
				ProxySettingsPanel p = new ProxySettingsPanel(OptionsModel.getInstance(), this);
				String title = res.getString("k");

				panels.add(p);
				titles.add(title);

			} catch (Exception e) {
			}

			try {
				SettingsXmtoImagePanel p = new SettingsXmtoImagePanel(OptionsModel.getInstance(), this);
				String title = res.getString("j");

				panels.add(p);
				titles.add(title);

			} catch (Exception e) {
			}
		}

		if (ConversionManager.isR2oSupported()) {
			try {
				SettingsRap2XmtoImagePanel p = new SettingsRap2XmtoImagePanel(OptionsModel.getInstance(), this);
				String title = res.getString("s");

				panels.add(p);
				titles.add(title);

			} catch (Exception e) {
			}
		}

		// Runs last, so both vectors are complete when the base dialog is initialized.
		this.initializeDialog();
	}

	public Vector getPanels() {
		return panels;
	}

	public Vector getTitles() {
		return titles;
	}
}

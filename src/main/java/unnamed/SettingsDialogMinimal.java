/*
 * Builds a settings dialog from the error level panel and the hint format panel, both bound to the
 * shared OptionsModel with this dialog as callback. Panels and localized titles go into
 * index-matched vectors, read through getPanels and getTitles.
 */
package unnamed;

import java.awt.Frame;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Dialog that displays the help and hint format settings panels.
 */

public class SettingsDialogMinimal extends SettingsDialogBase
{

	private Vector panels = new Vector();
	private Vector titles = new Vector();

	private ResourceBundle res =
		ResourceBundle.getBundle(
			"norlevan.resources.gui.SettingsDialogRes",
			Locale.getDefault());

	public SettingsDialogMinimal(Frame f) {

		super(f);

		try {
			SettingsErrorLevelPanel p = new SettingsErrorLevelPanel(OptionsModel.getInstance(), this);
			String title = res.getString("g");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		try {
			SettingsHintFormatPanel p = new SettingsHintFormatPanel(OptionsModel.getInstance(), this);
			String title = res.getString("f");

			panels.add(p);
			titles.add(title);

		} catch (Exception e) {
		}

		// Runs after both panels have been tried, so a skipped panel just leaves a shorter list.
		this.initializeDialog();
	}

	public Vector getPanels() {
		return panels;
	}

	public Vector getTitles() {
		return titles;
	}
}

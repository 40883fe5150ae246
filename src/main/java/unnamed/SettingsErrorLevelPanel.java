/*
 * Shows five radio buttons for a log error level and keeps them in step with the shared
 * OptionsModel. Clicking a button writes its level, 0 to 4, into the model. initialize then
 * redraws the selection from the model and clears the callback's status text. initializeDefault
 * restores the model's default level through the same path. The constructor needs a non-null
 * callback, since initialize calls it before the constructor returns.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Defines a panel to display choices for the error level value.
 *
 */
public class SettingsErrorLevelPanel extends BasePanel implements ItemListener
{

	/**
	 * Switch for the console trace lines; false keeps them silent.
	 */
	private static boolean debugLocal = false;

	private OptionsModel errorSettings;
	private SettingsCallback settings;

	private JRadioButton level0Button = new JRadioButton();
	private JRadioButton level1Button = new JRadioButton();
	private JRadioButton level2Button = new JRadioButton();
	private JRadioButton level3Button = new JRadioButton();
	private JRadioButton level4Button = new JRadioButton();

	private ResourceBundle res =
		ResourceBundle.getBundle(
			"norlevan.resources.gui.SettingsErrorLevelRes",
			Locale.getDefault());

	/**
	 * Sets up the error level settings panel.
	 *
	 * <pre>
	 * errorSettings - the options holding the error level
	 * c             - the settings callback
	 * </pre>
	 */
	public SettingsErrorLevelPanel(OptionsModel errorSettings,SettingsCallback c) {

		if (debugLocal)
			System.out.println("SettingsErrorLevel.Help constructor - entered");

		this.errorSettings = errorSettings;
		// Both fields must be set before initialize runs at the end of the constructor, because it
		// reads the model and calls the callback.
		this.settings = c;

		this.setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		this.add(panel, BorderLayout.CENTER);

		level0Button.setText(res.getString("b"));
		level1Button.setText(res.getString("c"));
		level2Button.setText(res.getString("d"));
		level3Button.setText(res.getString("e"));
		level4Button.setText(res.getString("f"));

		// The group makes the buttons mutually exclusive. Selecting one deselects the previous
		// one, and each change fires an item event.
		ButtonGroup bg = new ButtonGroup();
		bg.add(level0Button);
		bg.add(level1Button);
		bg.add(level2Button);
		bg.add(level3Button);
		bg.add(level4Button);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		panel.setLayout(gbl);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;

		// The heading sits alone in row 0 with a 10-pixel gap below it. Each button then takes the
		// next row, aligned left.
		gbc.insets = new Insets(2, 2, 10, 2);
		panel.add(new JLabel(res.getString("a")), gbc);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(0, 2, 0, 2);

		gbc.gridy++;
		panel.add(level0Button, gbc);

		gbc.gridy++;
		panel.add(level1Button, gbc);

		gbc.gridy++;
		panel.add(level2Button, gbc);

		gbc.gridy++;
		panel.add(level3Button, gbc);

		gbc.gridy++;
		panel.add(level4Button, gbc);

		initialize();

		if (debugLocal)
			System.out.println("SettingsErrorLevel constructor - exiting");
	}
	/**
	 * Configures the panel according to the values in the Error Levels.
	 */
	public void initialize() {

		settings.setStatus("");

		// Listeners are detached while the selection is set from the model. Otherwise setSelected
		// would fire itemStateChanged, write the level back and call initialize again.
		level0Button.removeItemListener(this);
		level1Button.removeItemListener(this);
		level2Button.removeItemListener(this);
		level3Button.removeItemListener(this);
		level4Button.removeItemListener(this);

		// Any level other than 1 to 4, such as -1 or 9, selects the level 0 button without
		// changing the stored value.
		switch (errorSettings.getLogErrorLevel()) {

			case 1 :
				level1Button.setSelected(true);
				break;

			case 2 :
				level2Button.setSelected(true);
				break;

			case 3 :
				level3Button.setSelected(true);
				break;

			case 4 :
				level4Button.setSelected(true);
				break;

			default :
				level0Button.setSelected(true);
				break;
		}

		level0Button.addItemListener(this);
		level1Button.addItemListener(this);
		level2Button.addItemListener(this);
		level3Button.addItemListener(this);
		level4Button.addItemListener(this);
	}
	
	/**
	 * Resets the error level back to its default value.
	 */
	public void initializeDefault() {
		errorSettings.setLogErrorLevel(
			errorSettings.getDefaultLogErrorLevel());

		initialize();
	}
	public void itemStateChanged(ItemEvent ie) {
		// A button change delivers a DESELECTED event for the old button and a SELECTED event for
		// the new one. Only the SELECTED event is handled, so the model is written once per click.
		if (ie.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		Object source = ie.getSource();

		if (source == level0Button) {
			errorSettings.setLogErrorLevel(0);
		} else
			if (source == level1Button) {
				errorSettings.setLogErrorLevel(1);
			} else
				if (source == level2Button) {
					errorSettings.setLogErrorLevel(2);
				} else
					if (source == level3Button) {
						errorSettings.setLogErrorLevel(3);
					} else
						if (source == level4Button) {
							errorSettings.setLogErrorLevel(4);
						}

		initialize();
	}
}

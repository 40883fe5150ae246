/*
 * Lets the user pick one of four hint formats, 0 to 3, stored in the BasicOptions profile.
 * initialize selects the button that matches the profile. itemStateChanged writes the clicked
 * format back and re-runs initialize, and initializeDefault copies the profile's default format in
 * first. The constructor's options argument is kept in profile and the callback in settings.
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

public class SettingsHintFormatPanel extends BasePanel implements ItemListener
{

	private static boolean debugLocal = false;

	private SettingsCallback settings;
	private BasicOptions profile;

	private JRadioButton option0Button = new JRadioButton();
	private JRadioButton option1Button = new JRadioButton();
	private JRadioButton option2Button = new JRadioButton();
	private JRadioButton option3Button = new JRadioButton();

	private ResourceBundle res =
		ResourceBundle.getBundle(
			"util.gui.resources.SettingsHintFormatRes",
			Locale.getDefault());

	public SettingsHintFormatPanel(BasicOptions settings, SettingsCallback c) {
		if (debugLocal)
			System.out.println("SettingsHintPacketSize constructor - entered");

		this.profile = settings;
		this.settings = c;

		this.setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		this.add(panel, BorderLayout.CENTER);

		option0Button.setText(res.getString("c"));
		option1Button.setText(res.getString("d"));
		option2Button.setText(res.getString("e"));
		option3Button.setText(res.getString("f"));

		ButtonGroup bg = new ButtonGroup();
		bg.add(option0Button);
		bg.add(option1Button);
		bg.add(option2Button);
		bg.add(option3Button);

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		panel.setLayout(gbl);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridy = 0;
		// The two heading labels span three grid columns. The buttons below use a width of one and
		// are indented 10 pixels from the left.
		gbc.gridwidth = 3;
		gbc.gridheight = 1;
		gbc.weightx = 0.0;
		gbc.weighty = 0.0;

		gbc.insets = new Insets(2, 2, 2, 2);
		panel.add(new JLabel(res.getString("a")), gbc);

		gbc.gridy++;
		gbc.insets = new Insets(2, 2, 10, 2);
		panel.add(new JLabel(res.getString("b")), gbc);

		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(2, 10, 2, 2);
		gbc.gridwidth = 1;

		gbc.gridy++;
		panel.add(option0Button, gbc);

		gbc.gridy++;
		panel.add(option1Button, gbc);

		gbc.gridy++;
		panel.add(option2Button, gbc);

		gbc.gridy++;
		panel.add(option3Button, gbc);

		initialize();

		if (debugLocal)
			System.out.println("SettingsHintFormat constructor - exiting");
	}
	public void initialize() {

		// Detaching the listeners keeps setSelected from calling itemStateChanged and re-entering
		// this method.
		option0Button.removeItemListener(this);
		option1Button.removeItemListener(this);
		option2Button.removeItemListener(this);
		option3Button.removeItemListener(this);

		switch (profile.getHintFormat()) {

			case 0 :
				option0Button.setSelected(true);
				break;

			case 1 :
				option1Button.setSelected(true);
				break;

			case 2 :
				option2Button.setSelected(true);
				break;

			case 3 :
				option3Button.setSelected(true);
				break;

			// An out-of-range format, such as 5 or -1, is set to 0 in the profile as well as on
			// screen, so afterwards the profile reads 0.
			default :
				profile.setHintFormat(0);
				option0Button.setSelected(true);
				break;
		}

		option0Button.addItemListener(this);
		option1Button.addItemListener(this);
		option2Button.addItemListener(this);
		option3Button.addItemListener(this);

		if (debugLocal)
			System.out.println("EditSettingsHelp.initialize() - exiting");
	}

	public void initializeDefault() {
		// Goes through initialize, so a default outside 0 to 3 is also replaced by 0.
		profile.setHintFormat(profile.getDefaultHintFormat());

		initialize();
	}

	public void itemStateChanged(ItemEvent ie) {
		// Only the newly selected button's event is handled; the DESELECTED event from the button
		// group is ignored.
		if (ie.getStateChange() != ItemEvent.SELECTED) {
			return;
		}
		Object source = ie.getSource();

		if (source == option0Button) {
			profile.setHintFormat(0);
		} else if (source == option1Button) {
			profile.setHintFormat(1);
		} else if (source == option2Button) {
			profile.setHintFormat(2);
		} else if (source == option3Button) {
			profile.setHintFormat(3);
		}

		// Re-syncing from the profile makes the buttons show the value that was actually stored.
		initialize();
	}
}

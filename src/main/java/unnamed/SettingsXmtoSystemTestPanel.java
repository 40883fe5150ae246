/*
 * Builds a Swing form that edits the system-test values of a SystemSettings object, keeping each
 * value in step across a combo of fixed choices, a free-text field and the stored setting.
 * initialize loads the widgets from the settings with listeners detached, then attaches this
 * object to every check box, combo and text document. From then on itemStateChanged copies combo
 * picks into text fields and settings, while handleDocumentChange parses typed text, stores it and
 * selects the matching combo entry or none. Each check box paired with a combo switches which of
 * the two is enabled, and restoreDefaults writes defaults into the settings and reloads.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * The panel is its own item and document listener, so every callback first identifies the widget
 * by comparing the event source or document against the fields below before acting.
 */
public class SettingsXmtoSystemTestPanel extends BasePanel
implements ItemListener, DocumentListener{

	/**
	 * Guards all the console tracing in this class; with it false none of the println or
	 * printStackTrace calls run.
	 */
	private static boolean debug=false;
	/**
	 * Order matters: the combo lists these values in this order, so a combo index is also an index
	 * into this array, e.g. index 2 is depth 8.
	 */
	private static final int[] bitDepths = new int[] {1,4,8,24,32};

  /**
   * The three resolution arrays fill one combo in the order standard, video, device, so combo
   * indices 0-10 map here, 11-20 to videoResolutions and 21-23 to deviceResolutions.
   */
  private static final Dimension[] standardResolutions = new Dimension[] {
	new Dimension(640,480),
	new Dimension(800,600),
	new Dimension(1024,768),
	new Dimension(1152,864),
	new Dimension(1280,960),
	new Dimension(1280,1024),
	new Dimension(1400,1050),
	new Dimension(1600,1000),
	new Dimension(1600,1024),
	new Dimension(1600,1200),
	new Dimension(2048,1536)
  };
  /**
   * Combo entries for these start after all 11 standard entries, so 176x144 at index 2 here sits
   * at combo index 13.
   */
  private static final Dimension[] videoResolutions = new Dimension[] {
	new Dimension(80,60),
	new Dimension(160,120),
	new Dimension(176,144),
	new Dimension(320,240),
	new Dimension(352,288),
	new Dimension(384,288),
	new Dimension(704,576),
	new Dimension(720,480),
	new Dimension(720,576),
	new Dimension(768,576)
  };
  /**
   * Combo entries for these start after the 11 standard and 10 video entries, e.g. 240x320 is
   * combo index 23.
   */
  private static final Dimension[] deviceResolutions = new Dimension[] {
	new Dimension(128,128),
	new Dimension(238,245),
	new Dimension(240,320)
  };

	/**
	 * Each text field pairs with the combo of the same topic, except componentsField and
	 * requiredsField, which are text-only lists.
	 */
	private JTextField primaryValueField = new JTextField();
	private JTextField secondaryValueField = new JTextField();
	private JTextField languagesField = new JTextField();
	private JTextField requiredsField = new JTextField();
	private JTextField componentsField = new JTextField();
	private JTextField bitDepthField = new JTextField();
	private JTextField widthField = new JTextField();
	private JTextField heightField = new JTextField();
	private JComboBox primaryCombo = new JComboBox();
	private JComboBox secondaryCombo = new JComboBox();
	private JComboBox languageCombo = new JComboBox();
	private JComboBox regionCombo = new JComboBox();
	private JComboBox bitDepthCombo = new JComboBox();
	private JComboBox resolutionCombo = new JComboBox();

	/**
	 * These three boxes map directly to boolean settings and have no paired text field or combo.
	 */
	private JCheckBox firstOptionBox = new JCheckBox();
	private JCheckBox secondOptionBox = new JCheckBox();
	private JCheckBox thirdOptionBox = new JCheckBox();
	/**
	 * When one of these boxes is selected its text field is enabled and its combo disabled; when
	 * cleared the reverse holds.
	 */
	private JCheckBox primaryDefaultBox = new JCheckBox();
	private JCheckBox secondaryDefaultBox = new JCheckBox();
	private JCheckBox languagesDefaultBox = new JCheckBox();
	private JCheckBox bitDepthDefaultBox = new JCheckBox();
	private JCheckBox resolutionDefaultBox = new JCheckBox();

	/**
	 * The object every listener reads from and writes to; the widgets only mirror it.
	 */
	private SystemSettings settings;

	private ResourceBundle resources;

	/**
	 * Builds and lays out the widgets, then calls initialize, which loads values from the settings
	 * and is the point where listeners first get attached.
	 */
	public SettingsXmtoSystemTestPanel(SystemSettings SystemSettings, SettingsCallback callBack) {
		super();

		if(debug) System.out.println("SettingsXmtoSystemTest constructor - entered");

		settings = SystemSettings;

		// The bundle supplies every label, box caption and the three resolution format patterns; a
		// missing bundle or key throws here and no panel is built.
		this.resources = ResourceBundle.getBundle("util.gui.resources.SettingsXmtoSystemTestRes", Locale.getDefault());

		// Initialize the Panel
		BorderLayout layoutMgr = new BorderLayout();
		this.setLayout(layoutMgr);
		JPanel panel = new JPanel();
		this.add(panel, BorderLayout.CENTER);

		// The three option boxes each take their own caption, while the five paired boxes below
		// share a single caption key.
		firstOptionBox.setText(this.resources.getString("c"));
		secondOptionBox.setText(this.resources.getString("d"));
		thirdOptionBox.setText(this.resources.getString("k"));

		primaryDefaultBox.setText(this.resources.getString("b"));
		secondaryDefaultBox.setText(this.resources.getString("b"));
		languagesDefaultBox.setText(this.resources.getString("b"));
		bitDepthDefaultBox.setText(this.resources.getString("b"));
		resolutionDefaultBox.setText(this.resources.getString("b"));

		// Combo item order mirrors each source array, which the find*Index helpers rely on when
		// they turn a value back into a selection index.
		for (int i=0;i<SystemSettings.ARCHITECTURES.length; i++) {
			primaryCombo.addItem(SystemSettings.ARCHITECTURES[i]);
		}
		for (int i=0;i<SystemSettings.OPERATING_SYSTEMS.length; i++) {
			secondaryCombo.addItem(SystemSettings.OPERATING_SYSTEMS[i]);
		}
		for (int i=0;i<Language.LANGUAGE_CODES.length; i++) {
			languageCombo.addItem(Language.LANGUAGE_CODES[i]);
		}
		for (int i=0;i<Language.COUNTRY_CODES.length; i++) {
			regionCombo.addItem(Language.COUNTRY_CODES[i]);
		}

		for (int i=0;i<bitDepths.length; i++) {
			bitDepthCombo.addItem(String.valueOf(bitDepths[i]));
		}

		// Each pattern is expected to take width as argument 0 and height as argument 1; the
		// resulting strings are only for display, since selection maps back through the arrays by
		// index.
		Format formatter = new MessageFormat(this.resources.getString("q"));
		for (int i=0; i<standardResolutions.length; i++) {
			Object[] arguments = { String.valueOf(standardResolutions[i].width),
								   String.valueOf(standardResolutions[i].height) };
			resolutionCombo.addItem(formatter.format(arguments));
		}
		formatter = new MessageFormat(this.resources.getString("r"));
		for (int i=0; i<videoResolutions.length; i++) {
			Object[] arguments = { String.valueOf(videoResolutions[i].width),
								   String.valueOf(videoResolutions[i].height) };
			resolutionCombo.addItem(formatter.format(arguments));
		}
		formatter = new MessageFormat(this.resources.getString("s"));
		for (int i=0; i<deviceResolutions.length; i++) {
			Object[] arguments = { String.valueOf(deviceResolutions[i].width),
								   String.valueOf(deviceResolutions[i].height) };
			resolutionCombo.addItem(formatter.format(arguments));
		}


		// Add Components
		GridBagLayout gbLayout = new GridBagLayout();
		// A single constraints object is reused and mutated for every add, so each block must
		// reset every field it depends on, such as gridx, gridwidth, fill and weightx, before
		// adding.
		GridBagConstraints gbc = new GridBagConstraints();

		panel.setLayout(gbLayout);
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0; gbc.gridy = 0;
		// The grid is five columns wide; the heading and the three option boxes span all of them.
		gbc.gridwidth= 5; gbc.gridheight=1;
		gbc.weightx=0.0; gbc.weighty=0.0;
		gbc.insets = new Insets(2, 2, 2, 2);
		panel.add(new JLabel(this.resources.getString("a")), gbc);

		gbc.gridy++;
		gbc.insets = new Insets(10, 2, 2, 2);
		gbc.anchor = GridBagConstraints.WEST;
		panel.add(firstOptionBox, gbc);

		gbc.gridy++;
		panel.add(secondOptionBox, gbc);

		gbc.gridy++;
		panel.add(thirdOptionBox, gbc);

		// Each topic uses two rows: a label in column 0 with its combo spanning columns 1-4, then
		// its check box indented in column 0 with the text field spanning 1-4.
		gbc.gridy++;
		gbc.insets = new Insets(10, 10, 2, 2);
		gbc.gridwidth=1;
		panel.add(new JLabel(this.resources.getString("f")), gbc);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 2, 2, 10);
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		gbc.gridx++;
		panel.add(primaryCombo, gbc);

		gbc.gridy++; gbc.gridx=0;
		gbc.insets = new Insets(0, 30, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(primaryDefaultBox, gbc);
		gbc.insets = new Insets(0, 2, 2, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		gbc.gridx++;
		panel.add(primaryValueField, gbc);

		gbc.gridy++; gbc.gridx=0;
		gbc.insets = new Insets(10, 10, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("j")), gbc);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 2, 2, 10);
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		gbc.gridx++;
		panel.add(secondaryCombo, gbc);

		gbc.gridy++; gbc.gridx = 0;
		gbc.insets = new Insets(0, 30, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(secondaryDefaultBox, gbc);
		gbc.insets = new Insets(0, 2, 2, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		gbc.gridx++;
		panel.add(secondaryValueField, gbc);

		gbc.gridy++; gbc.gridx=0;
		gbc.insets = new Insets(10, 10, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		// The language row splits its five columns into label, language combo, separator label,
		// region combo and trailing label, with the two combos sharing the spare width at weight
		// 0.5 each.
		panel.add(new JLabel(this.resources.getString("g")), gbc);
		gbc.gridx++;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 2, 2, 2);
		gbc.weightx=.5;
		panel.add(languageCombo, gbc);

		gbc.gridx++;
		gbc.insets = new Insets(10, 2, 2, 12);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("h")), gbc);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 12, 2, 2);
		gbc.weightx=.5;
		gbc.gridx++;
		panel.add(regionCombo, gbc);

		gbc.gridx++;
		gbc.insets = new Insets(10, 2, 2, 10);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("i")), gbc);


		// The row under the language combos follows the same box-plus-wide-field pattern as the
		// other topics.
		gbc.gridy++; gbc.gridx = 0;
		gbc.insets = new Insets(0, 30, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(languagesDefaultBox, gbc);
		gbc.insets = new Insets(0, 2, 2, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		gbc.gridx++;
		panel.add(languagesField, gbc);

		gbc.gridy++;
		gbc.insets = new Insets(10, 10, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("e")), gbc);
		gbc.gridx++;
		gbc.insets = new Insets(10, 2, 2, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		panel.add(componentsField, gbc);


		gbc.gridy++;
		gbc.insets = new Insets(10, 10, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridx = 0;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("l")), gbc);
		gbc.gridx++;
		gbc.insets = new Insets(10, 2, 2, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		panel.add(requiredsField, gbc);

		gbc.gridy++; gbc.gridx = 0;
		gbc.insets = new Insets(10, 10, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("m")), gbc);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 2, 2, 10);
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		gbc.gridx++;
		panel.add(bitDepthCombo, gbc);

		gbc.gridy++; gbc.gridx = 0;
		gbc.insets = new Insets(0, 30, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(bitDepthDefaultBox, gbc);
		gbc.insets = new Insets(0, 2, 2, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		gbc.gridx++;
		panel.add(bitDepthField, gbc);

		gbc.gridy++; gbc.gridx = 0;
		gbc.insets = new Insets(10, 10, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("n")), gbc);
		gbc.insets = new Insets(10, 2, 2, 10);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridwidth=4;
		gbc.weightx=1.0;
		gbc.gridx++;
		panel.add(resolutionCombo, gbc);

		// The resolution row puts width and height fields in columns 1 and 3, each at weight 0.5,
		// with labels in columns 2 and 4.
		gbc.gridy++; gbc.gridx = 0;
		gbc.insets = new Insets(0, 30, 2, 2);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridwidth=1;
		gbc.weightx=0.0;
		panel.add(resolutionDefaultBox, gbc);
		gbc.gridx++;
		gbc.insets = new Insets(0, 2, 2, 2);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weightx=.5;
		panel.add(widthField, gbc);
		gbc.gridx++;
		gbc.insets = new Insets(0, 2, 2, 12);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("o")), gbc);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(0, 12, 2, 2);
		gbc.weightx=.5;
		gbc.gridx++;
		panel.add(heightField, gbc);
		gbc.gridx++;
		gbc.insets = new Insets(0, 2, 2, 10);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx=0.0;
		panel.add(new JLabel(this.resources.getString("p")), gbc);

		// Listeners are attached only inside initialize, so no widget change made above reaches
		// the settings.
		initialize();

		if(debug) System.out.println("SettingsXmtoSystemTest constructor - exiting");
	}

	/**
	 * Dispatches on which field's document changed, parses its text, writes it to the settings
	 * when it differs, and moves the paired combo to the matching entry, or to -1 when nothing
	 * matches; only the first matching branch runs.
	 */
	private void handleDocumentChange(DocumentEvent e)
	{
		boolean changed = false;
		Document document = e.getDocument();

		/////////////////////////////////////////////////
		// String Changes
		/////////////////////////////////////////////////

		// Change Primary
		//
		if (primaryValueField.getDocument() == document) {
			// setDocumentText removes then inserts, so this branch can see an empty document
			// first; that empty value is stored and the combo cleared until the insert follows.
			int index = -1;
			String newPrimary = getDocumentText(document).trim();
			String oldPrimary = settings.getSystemTestCPU();
			// Returning on equal text stops the combo update from echoing back through
			// itemStateChanged into another identical write.
			if (oldPrimary.equals(newPrimary)) return;
			// Both the settings and the combo take the trimmed text, so leading or trailing spaces
			// typed in the field are never stored.
			settings.setSystemTestCPU(newPrimary);
			index = findPrimaryIndex(newPrimary);
			primaryCombo.setSelectedIndex(index);
			return;
		}

		// Change Secondary
		//
		if (secondaryValueField.getDocument() == document) {
			int index = -1;
			String newSecondary = getDocumentText(document).trim();
			String oldSecondary = settings.getSystemTestOperatingSystem();
			if (oldSecondary.equals(newSecondary)) return;
			settings.setSystemTestOperatingSystem(newSecondary);
			index = findSecondaryIndex(newSecondary);
			secondaryCombo.setSelectedIndex(index);
			return;
		}

		// Check Languages are Entered
		//
		if (languagesField.getDocument() == document) {
			// Languages are compared element by element in order, so the same set typed in a
			// different order still counts as a change.
			if(debug) System.out.println("SettingsXmtoSystemTest.changeValues() - check Language entered");
			Vector newLocales = parseLanguages(document);
			Vector oldLocales = settings.getSystemTestLanguages();
			// A size mismatch settles the question; only equal-size lists need the per-element
			// Language.equals loop.
			changed = (oldLocales.size() == newLocales.size()) ? false : true;
			if (!changed) {
				for (int j=0; j<newLocales.size(); j++)
					if (!((Language)oldLocales.elementAt(j)).equals(((Language)newLocales.elementAt(j))))
						changed = true;
			}
			if (changed) {
				// Update settings
				settings.setSystemTestLanguages(newLocales);
				// Select the matching combo entries
				int languageIndex=-1;
				int regionIndex=-1;
				// The combos can only show a single language-region pair; with zero or several
				// entries both are cleared to -1.
				if(newLocales.size() == 1) {
					Language loc = (Language)newLocales.elementAt(0);
					languageIndex = findLanguageIndex(loc.language);
					regionIndex = findRegionIndex(loc.country);
				}
				languageCombo.setSelectedIndex(languageIndex);
				regionCombo.setSelectedIndex(regionIndex);
			}
			if(debug) System.out.println("SettingsXmtoSystemTest.changeValues() - check Language exiting");
			return;
		}

		/////////////////////////////////////////////////
		// Integer Changes
		/////////////////////////////////////////////////

		// Check the Color Depth
		//
		if (bitDepthField.getDocument() == document) {
			// parseIntegerText returns null for empty, negative or non-numeric text, so the
			// transient empty state during setDocumentText never reaches the settings.
			Integer newValue = parseIntegerText(document);
			if (newValue != null) {
				if (settings.getSystemTestScreenDepth() != newValue.intValue()) {
					settings.setSystemTestScreenDepth(newValue.intValue());
					int index = findBitDepthIndex(newValue.intValue());
					bitDepthCombo.setSelectedIndex(index);
				}
			}
			return;
		}


		// Check the X and Y Values
		//
		if ((widthField.getDocument() == document) ||
			(heightField.getDocument() == document)) {
			// Both fields are parsed on every edit to either one, since the stored size needs a
			// full width and height pair.
			Integer newX = parseIntegerText(widthField.getDocument());
			Integer newY = parseIntegerText(heightField.getDocument());
			// While either field is empty or invalid nothing is stored, e.g. clearing the width to
			// retype it leaves the old size in place.
			if (newX == null || newY == null) return;
			Dimension oldDim = settings.getSystemTestScreenSize();
			if (oldDim.width != newX.intValue() ||
				oldDim.height != newY.intValue()) {
				Dimension newDim = new Dimension(newX.intValue(), newY.intValue());
				settings.setSystemTestScreenSize(newDim);
				// The combo index is found across all three resolution arrays; a size in none of
				// them clears the selection.
				int index = findResolutionIndex(newDim);
				resolutionCombo.setSelectedIndex(index);
			}
			return;
		}


		/////////////////////////////////////////////////
		// Vector Changes
		/////////////////////////////////////////////////

		// Check the Required Fonts
		//
		if (requiredsField.getDocument() == document) {
			// Unlike the fields above, these lists are stored on every edit without comparing
			// against the old value.
			Vector required = parseRequireds(document);
			settings.setSystemTestRequireds(required);
			return;
		}

		// Check the Required Tags
		//
		if (componentsField.getDocument() == document) {
			Vector required = parseRequireds(document);
			settings.setSystemTestComponents(required);
			return;
		}

	}

	/**
	 * Attribute changes carry no text edit, so nothing needs handling here.
	 */
	public void changedUpdate(DocumentEvent e) {
	}

	/**
	 * Exact, case-sensitive match; returns the first index of value in
	 * SystemSettings.ARCHITECTURES, which equals its combo index, or -1 for null or no match.
	 */
	private int findPrimaryIndex(String value) {
		if (value == null) return -1;
		int rc = -1;
		for (int i=0;i<SystemSettings.ARCHITECTURES.length; i++)
			if (value.equals(SystemSettings.ARCHITECTURES[i])) {
				rc = i;
				break;
			}
		return rc;
	}

	/**
	 * Case-insensitive match into Language.COUNTRY_CODES, so "us" and "US" select the same entry;
	 * -1 for null or no match.
	 */
	private int findRegionIndex(String value) {
		if (value == null) return -1;
		int rc = -1;
		for (int i=0;i<Language.COUNTRY_CODES.length; i++)
			if (value.equalsIgnoreCase(Language.COUNTRY_CODES[i])) {
				rc = i;
				break;
			}
		return rc;
	}

	/**
	 * Case-insensitive match into Language.LANGUAGE_CODES, giving the languageCombo index or -1.
	 */
	private int findLanguageIndex(String value) {
		if (value == null) return -1;
		int rc = -1;
		for (int i=0;i<Language.LANGUAGE_CODES.length; i++)
			if (value.equalsIgnoreCase(Language.LANGUAGE_CODES[i])) {
				rc = i;
				break;
			}
		return rc;
	}

	/**
	 * Exact, case-sensitive match into SystemSettings.OPERATING_SYSTEMS, giving the secondaryCombo
	 * index or -1.
	 */
	private int findSecondaryIndex(String value) {
		if (value == null) return -1;
		int rc = -1;
		for (int i=0;i<SystemSettings.OPERATING_SYSTEMS.length; i++)
			if (value.equals(SystemSettings.OPERATING_SYSTEMS[i])) {
				rc = i;
				break;
			}
		return rc;
	}

	/**
	 * Scans every entry without stopping, so with duplicates the last match wins; e.g. 24 gives 3
	 * and 16 gives -1.
	 */
	private int findBitDepthIndex(int value) {
		int rc = -1;
		for (int i=0; i<bitDepths.length; i++)
			if (value == bitDepths[i]) rc = i;
		return rc;
	}

	/**
	 * Converts a size to its resolutionCombo index by searching the three arrays in combo order
	 * and adding the lengths of the arrays before the matching one; -1 for null or no match.
	 */
	private int findResolutionIndex(Dimension value) {
		if (value == null) return -1;
		int rc = -1;
		for (int i=0; i<standardResolutions.length; i++)
			if (value.equals(standardResolutions[i])) {
				rc= i;
				break;
			}
		// A video match is offset by the 11 standard entries, so 320x240 at index 3 gives 14.
		for (int i=0; i<videoResolutions.length; i++)
			if (value.equals(videoResolutions[i])) {
				rc=i+standardResolutions.length;
				break;
			}
		// A device match is offset by 11 plus 10, so 128x128 gives 21.
		for (int i=0; i<deviceResolutions.length; i++)
			if (value.equals(deviceResolutions[i])) {
				rc = i + standardResolutions.length + videoResolutions.length;
				break;
			}

		return rc;
	}


	/**
	 * Parse the string from the text document as an integer
	 *
	 * @param document     The document to parse for an integer
	 * @return integer value of the text in the document, or null if it is
	 *         empty, not a number or negative
	 */
	private Integer parseIntegerText(Document document) {
		// Examples: "24" gives 24, "0" gives 0, "-1" and "abc" give null, and " 24" with a space
		// also gives null since the text is not trimmed.
		Integer value = null;
		try {
			String text = document.getText(0, document.getLength());
			if (text.length() == 0) return null;
			value = Integer.valueOf(text);
			// Integer.valueOf accepts a leading minus, so negatives are rejected here; values
			// beyond int range already fail in valueOf and land in the catch.
			if (value.longValue() < (long)0) value = null;
		} catch (Exception e) { value = null; }
		return value;
	}

	/**
	 * Parse a series of languages from the document
	 *
	 * @param document     The document to parse for languages
	 * @return Vector of languages
	 */
	private Vector parseLanguages(Document document) {
		// Splits on spaces into entries, then each entry on hyphens into a language and an
		// optional region; "en-US fr" gives ("en","US") and ("fr","").
		String baseString = getDocumentText(document);
		Vector newLanguages = new Vector();

		StringTokenizer tokens = new StringTokenizer(baseString, " ");
		while (tokens.hasMoreTokens()) {
		   String nextToken = tokens.nextToken();
		   // StringTokenizer drops empty tokens, so repeated spaces or hyphens add no empty parts.
		   StringTokenizer langTokens =  new StringTokenizer(nextToken, "-");
		   // Entries with three or more hyphen parts, such as "a-b-c", are skipped rather than
		   // stored partially.
		   if (langTokens.countTokens() != 1 && langTokens.countTokens() != 2) continue;

		   String language = langTokens.nextToken();
		   String region = "";
		   if (langTokens.hasMoreTokens()) region = langTokens.nextToken();
		   newLanguages.add(new Language(language, region));
		}

		return newLanguages;
	}

	/**
	 * Get the text of the document.  If it is null or cannot be found
	 * then return the String "".
	 *
	 * @param document      The document whose text to retrieve
	 * @return String of the text in the document
	 */
	private String getDocumentText(Document document) {
		try {
			String text = document.getText(0, document.getLength());
			// Any failure to read the text, or a null result, falls through to the empty string so
			// callers can trim and tokenize without null checks.
			if (text != null) return text;
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Parse the string from the text document as a vector of strings
	 *
	 * @param document     The document to parse for strings
	 * @return Vector of the strings in the document
	 */
	private Vector parseRequireds(Document document) {
		// An empty or all-space field yields an empty Vector; only spaces separate entries, so
		// tabs stay inside a token.
		String baseString = getDocumentText(document).trim();
		Vector newRequireds = new Vector();

		StringTokenizer tokens = new StringTokenizer(baseString, " ");
		while (tokens.hasMoreTokens()) {
		   String nextToken = tokens.nextToken();
		   newRequireds.add((Object)(nextToken));
		}

		return newRequireds;
	}

	/**
	 * Initializes all the values in this panel from the settings.
	 */
	public void initialize() {
		if(debug) System.out.println("SettingsXmtoSystemTest.initialize() - entered");
		// Detaching first lets the code below set widgets without each change feeding back into
		// the settings, and keeps the later reattach from registering this listener twice when
		// initialize runs again.
		this.setListeners(false);

		Dimension dim = null;
		String value = null;
		Vector list = null;
		String strValue = null;

		// Strict
		firstOptionBox.setSelected(settings.isSystemTestAudioDesc());

		// Compact
		secondOptionBox.setSelected(settings.isSystemTestCaptions());

		// Debug
		thirdOptionBox.setSelected(settings.isSystemTestOverdubOrSubtitle());

		// Primary
		int index = -1;
		// Pattern for each paired topic: a custom flag starts from the box's current state, is
		// forced on when the stored value has no combo entry, then enables the text field and
		// disables the combo; the box is only ever selected here, never cleared.
		value = settings.getSystemTestCPU();
		boolean primaryCustom = false;
		if (primaryDefaultBox.isSelected()) primaryCustom = true;
		index = findPrimaryIndex(value);
		primaryCombo.setSelectedIndex(index);
		if (index == -1) {
			primaryDefaultBox.setSelected(true);
			primaryCustom = true;
		}
		// The text field always shows the stored value, even when the combo also matches it.
		setDocumentText(primaryValueField.getDocument(), value);
		primaryValueField.setEnabled(primaryCustom);
		primaryCombo.setEnabled(!primaryCustom);

		// Secondary
		index = -1;
		value = settings.getSystemTestOperatingSystem();
		boolean secondaryCustom = false;
		if (secondaryDefaultBox.isSelected()) secondaryCustom = true;
		index = findSecondaryIndex(value);
		secondaryCombo.setSelectedIndex(index);
		if (index == -1) {
			secondaryDefaultBox.setSelected(true);
			secondaryCustom = true;
		}
		setDocumentText(secondaryValueField.getDocument(), value);
		secondaryValueField.setEnabled(secondaryCustom);
		secondaryCombo.setEnabled(!secondaryCustom);

		// List of languages
		list = settings.getSystemTestLanguages();
		// With no stored locales, the list from getDefaultSystemTestLanguages is used and also saved
		// back, so the settings hold the list that the panel displays.
		if (list.size() < 1) {
			// An empty stored list is replaced by the default list before anything is displayed.
			list = settings.getDefaultSystemTestLanguages();
			settings.setSystemTestLanguages(list);
		}
		boolean languageCustom = false;
		// More than one language also forces custom mode, since the combos hold a single pair.
		if (languagesDefaultBox.isSelected() || list.size() > 1) languageCustom = true;

		boolean customLangMatch = false;
		// The combos count as matching only when both language and region are found; a found
		// language with an unknown region still falls through to custom mode below.
		if (list.size() == 1) {
			Language loc = (Language)list.elementAt(0);
			int languageIndex = findLanguageIndex(loc.language);
			int regionIndex = findRegionIndex(loc.country);

			languageCombo.setSelectedIndex(languageIndex);
			regionCombo.setSelectedIndex(regionIndex);
			if (languageIndex >= 0 && regionIndex >= 0) customLangMatch = true;
		}
		if(customLangMatch == false) {
			languageCombo.setSelectedIndex(-1);
			regionCombo.setSelectedIndex(-1);
			languagesDefaultBox.setSelected(true);
			languageCustom = true;
		}

		// Joins each element's toString with single spaces and no trailing space, the same
		// separator parseLanguages splits on.
		strValue = new StringBuffer().toString();
		for (Enumeration e=list.elements(); e.hasMoreElements() ;)  {
			strValue = strValue + e.nextElement().toString();
			if (e.hasMoreElements()) strValue = strValue + " ";
		}
		if(debug) System.out.println( new StringBuffer("SettingsXmtoSystemTest.initialize() - languages='").append(strValue).append("'").toString() );
		setDocumentText(languagesField.getDocument(), strValue);
		languagesField.setEnabled(languageCustom);
		languageCombo.setEnabled(!languageCustom);
		regionCombo.setEnabled(!languageCustom);

		// Bit Depth
		int colorDepth = -1;
		// A depth outside bitDepths, e.g. 16, gives index -1 and forces custom mode with the
		// number shown in the field.
		colorDepth = settings.getSystemTestScreenDepth();
		boolean bitDepthCustom = false;
		if (bitDepthDefaultBox.isSelected()) bitDepthCustom = true;
		index = findBitDepthIndex(colorDepth);
		bitDepthCombo.setSelectedIndex(index);
		if (index == -1) {
			bitDepthDefaultBox.setSelected(true);
			bitDepthCustom = true;
		}
		setDocumentText(bitDepthField.getDocument(), String.valueOf(colorDepth));
		bitDepthField.setEnabled(bitDepthCustom);
		bitDepthCombo.setEnabled(!bitDepthCustom);

		// Screen Size
		dim = settings.getSystemTestScreenSize();
		// Width and height are written separately; they only reach the settings together through
		// handleDocumentChange once listeners are back.
		boolean screenSizeCustom = false;
		if (resolutionDefaultBox.isSelected()) screenSizeCustom = true;
		index = findResolutionIndex(dim);
		resolutionCombo.setSelectedIndex(index);
		if (index == -1) {
			resolutionDefaultBox.setSelected(true);
			screenSizeCustom = true;
		}
		setDocumentText(widthField.getDocument(), String.valueOf(dim.width));
		setDocumentText(heightField.getDocument(), String.valueOf(dim.height));
		widthField.setEnabled(screenSizeCustom);
		heightField.setEnabled(screenSizeCustom);
		resolutionCombo.setEnabled(!screenSizeCustom);

		// List of Required Fonts
		list = settings.getSystemTestRequireds();
		// These two lists have no combo or box, so only their text is filled, joined with spaces
		// as parseRequireds expects.
		strValue = new StringBuffer().toString();
		for (Enumeration e=list.elements(); e.hasMoreElements() ;)  {
			strValue = strValue + e.nextElement().toString();
			if (e.hasMoreElements()) strValue = strValue + " ";
		}
		if(debug) System.out.println( new StringBuffer("SettingsXmtoSystemTest.initialize() - Requireds='").append(strValue).append("'").toString() );
		setDocumentText(requiredsField.getDocument(), strValue);

		// List of Required Tags
		list = settings.getSystemTestComponents();
		strValue = new StringBuffer().toString();
		for (Enumeration e=list.elements(); e.hasMoreElements() ;)  {
			strValue = strValue + e.nextElement().toString();
			if (e.hasMoreElements()) strValue = strValue + " ";
		}
		if(debug) System.out.println( new StringBuffer("SettingsXmtoSystemTest.initialize() - Components='").append(strValue).append("'").toString() );
		setDocumentText(componentsField.getDocument(), strValue);

		// Reattaching here means user edits from now on flow back into the settings.
		this.setListeners(true);
		if(debug) System.out.println("SettingsXmtoSystemTest.initialize() - exiting");
	}

	/**
	 * Restore the default values of the settings and reinitialize the panel
	 */
	public void restoreDefaults() {
		// Every value is written to the settings first because initialize rebuilds the widgets
		// purely from what the settings hold.
		settings.setSystemTestAudioDesc(settings.isDefaultSystemTestAudioDesc());
		settings.setSystemTestCaptions(settings.isDefaultSystemTestCaptions());
		settings.setSystemTestOverdubOrSubtitle(settings.isDefaultSystemTestOverdubOrSubtitle());
		settings.setSystemTestCPU(settings.getDefaultSystemTestCPU());
		settings.setSystemTestOperatingSystem(settings.getDefaultSystemTestOperatingSystem());
		settings.setSystemTestRequireds(settings.getDefaultSystemTestRequireds());
		settings.setSystemTestComponents(settings.getDefaultSystemTestComponents());
		settings.setSystemTestLanguages(settings.getDefaultSystemTestLanguages());
		settings.setSystemTestScreenDepth(settings.getDefaultSystemTestScreenDepth());
		settings.setSystemTestScreenSize(settings.getDefaultSystemTestScreenSize());
		// The check boxes that select custom mode keep whatever state they had, so fields switched
		// to custom stay in custom mode after a restore.
		this.initialize();
	}

	// Callback methods
	//
	public void insertUpdate(DocumentEvent e) {
		// Insert and remove share one handler because both change the text the settings mirror.
		handleDocumentChange(e);
	}
	/**
	 * Handles both select and deselect events for every box and combo; only the first branch whose
	 * widget matches the source runs.
	 */
	public void itemStateChanged(ItemEvent e) {
		boolean selected = false;

		Object source = e.getSource();

		if (source == firstOptionBox) {
			this.settings.setSystemTestAudioDesc(firstOptionBox.isSelected());
			return;
		}

		if (source == secondOptionBox) {
			this.settings.setSystemTestCaptions(secondOptionBox.isSelected());
			return;
		}

		if (source == thirdOptionBox) {
			this.settings.setSystemTestOverdubOrSubtitle(thirdOptionBox.isSelected());
			return;
		}

		if (source == primaryDefaultBox) {
			selected = primaryDefaultBox.isSelected();
			// If unchecked and the combo box is not set then
			// set it to a known state
			if (selected == false && primaryCombo.getSelectedIndex() == -1) {
				// A cleared box with no combo selection gives the combo the default value so it
				// holds a real choice when it becomes the enabled control.
				String value = settings.getDefaultSystemTestCPU();
				primaryCombo.setSelectedIndex(findPrimaryIndex(value));
				setDocumentText(primaryValueField.getDocument(), value);
				settings.setSystemTestCPU(value);
			}
			// The box state alone decides which control is live: selected enables the text field,
			// cleared enables the combo.
			primaryValueField.setEnabled(selected);
			primaryCombo.setEnabled(!selected);
			return;
		}

		if (source == primaryCombo) {
			// Deselect events and a cleared selection report -1 and are ignored, so only an actual
			// pick updates the field and settings.
			if (primaryCombo.getSelectedIndex() != -1) {
				String newValue = (String)primaryCombo.getSelectedItem();
				setDocumentText(primaryValueField.getDocument(), newValue);
				settings.setSystemTestCPU(newValue);
			}
			return;
		}

		if (source == secondaryDefaultBox) {
			selected = secondaryDefaultBox.isSelected();
			// If unchecked and the combo box is not set then
			// set it to a known state
			if (selected == false && secondaryCombo.getSelectedIndex() == -1) {
				String value = settings.getDefaultSystemTestOperatingSystem();
				secondaryCombo.setSelectedIndex(findSecondaryIndex(value));
				setDocumentText(secondaryValueField.getDocument(), value);
				settings.setSystemTestOperatingSystem(value);
			}
			secondaryValueField.setEnabled(selected);
			secondaryCombo.setEnabled(!selected);
			return;
		}

		if (source == secondaryCombo) {
			if (secondaryCombo.getSelectedIndex() != -1) {
				String newValue = (String)secondaryCombo.getSelectedItem();
				setDocumentText(secondaryValueField.getDocument(), newValue);
				settings.setSystemTestOperatingSystem(newValue);
			}
			return;
		}

		if (source == languagesDefaultBox) {
			selected = languagesDefaultBox.isSelected();
			// If unchecked and the combo boxes are not set then
			// set them to a known state
			if (selected == false &&
				(languageCombo.getSelectedIndex() == -1 || regionCombo.getSelectedIndex() == -1)) {
				// The default list only seeds the combos when it holds exactly one entry;
				// otherwise they stay as they were while the field and settings still take the
				// full list.
				Vector list = settings.getDefaultSystemTestLanguages();
				if(list.size() == 1) {
					Language loc = (Language)list.elementAt(0);
					int languageIndex = findLanguageIndex(loc.language);
					int regionIndex = findRegionIndex(loc.country);
					languageCombo.setSelectedIndex(languageIndex);
					regionCombo.setSelectedIndex(regionIndex);
				}
				// Joins entries with single spaces, the same form initialize shows and
				// parseLanguages reads back.
				StringBuffer strValue = new StringBuffer();
				for (Enumeration en=list.elements(); en.hasMoreElements() ;)  {
					strValue.append(en.nextElement().toString());
					if (en.hasMoreElements()) strValue.append(" ");
				}
				setDocumentText(languagesField.getDocument(), strValue.toString());
				settings.setSystemTestLanguages(list);
			}
			languagesField.setEnabled(selected);
			languageCombo.setEnabled(!selected);
			regionCombo.setEnabled(!selected);
			return;
		}

		if (source == languageCombo || source == regionCombo) {
			// A language pick is required before anything is stored; the region is optional and
			// becomes an empty string when unset.
			if (languageCombo.getSelectedIndex() != -1) {
				String language = (String)languageCombo.getSelectedItem();
				String region = "";
				if (regionCombo.getSelectedIndex() != -1) {
					region = (String)regionCombo.getSelectedItem();
				}
				// Picking from the combos replaces the whole language list with one entry,
				// discarding any others previously typed.
				Language loc = new Language(language, region);
				Vector list = new Vector();
				list.add(loc);
				setDocumentText(languagesField.getDocument(), loc.toString());
				settings.setSystemTestLanguages(list);
			}
			return;
		}

		if (source == bitDepthDefaultBox) {
			selected = bitDepthDefaultBox.isSelected();
			// If unchecked and the combo box is not set then
			// set it to a known state
			if (selected == false && bitDepthCombo.getSelectedIndex() == -1) {
				// If the default depth is not in bitDepths, the combo is set to -1 and stays
				// unset, though the field and settings still take the value.
				int newSize = settings.getDefaultSystemTestScreenDepth();
				bitDepthCombo.setSelectedIndex(findBitDepthIndex(newSize));
				setDocumentText(bitDepthField.getDocument(), String.valueOf(newSize));
				settings.setSystemTestScreenDepth(newSize);
			}
			bitDepthField.setEnabled(selected);
			bitDepthCombo.setEnabled(!selected);
			return;
		}

		if (source == bitDepthCombo) {
			int index = bitDepthCombo.getSelectedIndex();
			// The bounds check skips -1 from a cleared selection or a deselect event.
			if (index >= 0 && index < bitDepths.length) {
				setDocumentText(bitDepthField.getDocument(), String.valueOf(bitDepths[index]));
				settings.setSystemTestScreenDepth(bitDepths[index]);
			}
			return;
		}

		if (source == resolutionDefaultBox) {
			selected = resolutionDefaultBox.isSelected();
			// If unchecked and the combo box is not set then
			// set it to a known state
			if (selected == false && resolutionCombo.getSelectedIndex() == -1) {
				// The default size is written to both fields and the settings at once, so the pair
				// never sits half updated.
				Dimension dim = settings.getDefaultSystemTestScreenSize();
				resolutionCombo.setSelectedIndex(findResolutionIndex(dim));
				setDocumentText(widthField.getDocument(), String.valueOf(dim.width));
				setDocumentText(heightField.getDocument(), String.valueOf(dim.height));
				settings.setSystemTestScreenSize(dim);
			}
			widthField.setEnabled(selected);
			heightField.setEnabled(selected);
			resolutionCombo.setEnabled(!selected);
			return;
		}

		if (source == resolutionCombo) {
			// Maps the combo index back through the three arrays in order, e.g. index 12 leaves -1
			// for standard, 1 for video giving 160x120, and -9 for device.
			int index = resolutionCombo.getSelectedIndex();
			Dimension newDim = null;
			if (index >= 0 && index < standardResolutions.length) {
				newDim = standardResolutions[index];
			}
			// Each subtraction shifts the index into the next array's range; only one range can
			// hold it, so at most one assignment happens.
			index = index - standardResolutions.length;
			if (index >= 0 && index < videoResolutions.length) {
				newDim = videoResolutions[index];
			}
			// With index 22: 22-11 gives 11, past the 10 video entries, then 11-10 gives 1,
			// selecting the device entry 238x245.
			index = index - videoResolutions.length;
			if (index >= 0 && index < deviceResolutions.length) {
				newDim = deviceResolutions[index];
			}

			// newDim stays null for -1 or out-of-range indices, leaving the fields and settings
			// unchanged.
			if (newDim != null) {
				setDocumentText(widthField.getDocument(), String.valueOf(newDim.width));
				setDocumentText(heightField.getDocument(), String.valueOf(newDim.height));
				settings.setSystemTestScreenSize(newDim);
			}
			return;
		}

	}
	/**
	 * Attaches or detaches this object on all fourteen item sources and all eight text documents
	 * together, so the listening state is never partial.
	 */
	private void setListeners(boolean set) {
		if (set) {
			firstOptionBox.addItemListener(this);
			secondOptionBox.addItemListener(this);
			thirdOptionBox.addItemListener(this);
			primaryDefaultBox.addItemListener(this);
			secondaryDefaultBox.addItemListener(this);
			languagesDefaultBox.addItemListener(this);
			bitDepthDefaultBox.addItemListener(this);
			resolutionDefaultBox.addItemListener(this);
			primaryCombo.addItemListener(this);
			secondaryCombo.addItemListener(this);
			languageCombo.addItemListener(this);
			regionCombo.addItemListener(this);
			bitDepthCombo.addItemListener(this);
			resolutionCombo.addItemListener(this);

			primaryValueField.getDocument().addDocumentListener(this);
			secondaryValueField.getDocument().addDocumentListener(this);
			languagesField.getDocument().addDocumentListener(this);
			requiredsField.getDocument().addDocumentListener(this);
			componentsField.getDocument().addDocumentListener(this);
			bitDepthField.getDocument().addDocumentListener(this);
			widthField.getDocument().addDocumentListener(this);
			heightField.getDocument().addDocumentListener(this);
		} else {
			// Swing's remove calls do nothing for a listener that is not registered, so detaching
			// on the first initialize is harmless.
			firstOptionBox.removeItemListener(this);
			secondOptionBox.removeItemListener(this);
			thirdOptionBox.removeItemListener(this);
			primaryDefaultBox.removeItemListener(this);
			secondaryDefaultBox.removeItemListener(this);
			languagesDefaultBox.removeItemListener(this);
			bitDepthDefaultBox.removeItemListener(this);
			resolutionDefaultBox.removeItemListener(this);
			primaryCombo.removeItemListener(this);
			secondaryCombo.removeItemListener(this);
			languageCombo.removeItemListener(this);
			regionCombo.removeItemListener(this);
			bitDepthCombo.removeItemListener(this);
			resolutionCombo.removeItemListener(this);

			primaryValueField.getDocument().removeDocumentListener(this);
			secondaryValueField.getDocument().removeDocumentListener(this);
			languagesField.getDocument().removeDocumentListener(this);
			requiredsField.getDocument().removeDocumentListener(this);
			componentsField.getDocument().removeDocumentListener(this);
			bitDepthField.getDocument().removeDocumentListener(this);
			widthField.getDocument().removeDocumentListener(this);
			heightField.getDocument().removeDocumentListener(this);
		}
	}
	/**
	 * Fires during the remove half of setDocumentText as well as on user deletions.
	 */
	public void removeUpdate(DocumentEvent e) {
		handleDocumentChange(e);
	}


	/**
	 * Set the value of the Document if the provided text is different
	 * then the current text.  Setting the value will be done through
	 * the use of the removal and insertion methods.
	 *
	 * @param document      The document to update
	 * @param newText       The text that is to be set into the document
	 */
	private void setDocumentText(Document document, String newText) {
		if(debug) System.out.println( new StringBuffer("SettingsXmtoSystemTest.setDocumentText() - entered new='").append(newText).append("'").toString() );
		try {
			// The text is compared trimmed, so "24" and " 24 " count as equal and the document is
			// left untouched.
			int length = document.getLength();
			String oldText = document.getText(0, length);
			if(debug) System.out.println( new StringBuffer("SettingsXmtoSystemTest.setDocumentText() - old='").append(oldText).append("' docLength=").append(length).toString() );
			if (!newText.trim().equals(oldText.trim())) {
				if(debug) System.out.println("SettingsXmtoSystemTest.setDocumentText() - text is different");
				// While listeners are attached this fires removeUpdate on the cleared document and
				// then insertUpdate with the new text, so handleDocumentChange runs twice with an
				// empty value in between.
				document.remove(0, length);
				// A null attribute set inserts plain text; any failure from either call is
				// swallowed and only traced when debug is on.
				document.insertString(0, newText, null);
			}
		} catch (BadLocationException e) {
			/* ignore */
			if(debug) System.out.println( new StringBuffer("SettingsXmtoSystemTest.setDocumentText() - BadLocationException e=").append(e).toString() );
			if(debug) e.printStackTrace();
		} catch (Exception e) {
			/* ignore */
			if(debug) System.out.println( new StringBuffer("SettingsXmtoSystemTest.setDocumentText() - Exception e=").append(e).toString() );
			if(debug) e.printStackTrace();
		}
		if(debug) System.out.println("SettingsXmtoSystemTest.setDocumentText() - exiting");
	}



}

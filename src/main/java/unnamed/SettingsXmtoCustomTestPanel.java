/*
 * Edits a two-column table of tag names and true or false values, and mirrors it into the
 * SystemSettings profile as two name lists. Rows marked true go to the custom test true elements,
 * and rows marked false go to the false elements. loadValuesFromProfile rebuilds the table from
 * those lists, and saveValuesToProfile rebuilds both lists from the table after checking each
 * name. When the panel changes rows itself, it first detaches itself as table model listener, so
 * tableChanged reacts to cell edits, which trigger a save and then duplicate-name resolution. The
 * add, remove and reset buttons and the value editor all route through actionPerformed.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class SettingsXmtoCustomTestPanel extends BasePanel 
	implements ActionListener, TableModelListener
{

	private static boolean debugLocal = false;

	/**
	 * Shared settings object. It is read on initialize, and its two lists are replaced on each
	 * save or reset.
	 */
	private SystemSettings profile;

	private DefaultTableModel tableModel = new DefaultTableModel();
	private JButton addButton = new JButton();
	private JButton removeButton = new JButton();
	private JButton resetButton = new JButton();
	private JComboBox valueCombo = new JComboBox();
	private JTextField nameField = new JTextField();
	private JTable table = null;

	/**
	 * Counts rows added with the add button since the last reset, giving each new default name a
	 * distinct numeric suffix.
	 */
	private int newRowCount = 0;

	private ResourceBundle res =
		ResourceBundle.getBundle(
			"util.gui.resources.SettingsXmtoCustomTestRes",
			Locale.getDefault());

	public SettingsXmtoCustomTestPanel(SystemSettings s, SettingsCallback c) {
		if (debugLocal)
			System.out.println("SettingsXmtoCustomTest constructor - entered");

		profile = s;

		this.setLayout(new BorderLayout());

		JPanel panel = new JPanel();
		this.add(panel, BorderLayout.CENTER);

		// Column 0 holds the tag name and column 1 its value. The editors set up below and
		// saveValuesToProfile both rely on this order.
		tableModel.addColumn(res.getString("i"));
		tableModel.addColumn(res.getString("j"));
		table = new JTable(tableModel);

		//Set up the editor for the tag value column cells.
		valueCombo.addItem("true");
		// Limiting value cells to these two strings keeps them to what saveValuesToProfile
		// accepts. Any other value would leave the row out of both lists.
		valueCombo.addItem("false");
		table.getColumnModel().getColumn(1).setCellEditor(new DefaultCellEditor(valueCombo));

		//Set up the editor for the tag name column cells.
		table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(nameField));

		// Set up the buttons
		addButton.setText(res.getString("f"));
		removeButton.setText(res.getString("g"));
		resetButton.setText(res.getString("h"));

		JPanel buttonHolder = new JPanel();
		buttonHolder.add(addButton);
		buttonHolder.add(removeButton);
		buttonHolder.add(resetButton);

		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		resetButton.addActionListener(this);

		nameField.addActionListener(this);

		tableModel.addTableModelListener(this);
		// Picking an entry in the value editor saves the table to the profile at once.
		valueCombo.addActionListener(this);

		// Now set up GUI
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		panel.setLayout(gbl);

		gbc.insets = new Insets(10, 5, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridx = 0;
		gbc.gridy = 0;
		panel.add(new JLabel(res.getString("k")), gbc);

		gbc.insets = new Insets(10, 5, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		gbc.gridx = 0;
		gbc.gridy = 1;
		panel.add(new JLabel(res.getString("l")), gbc);

		gbc.insets = new Insets(5, 20, 5, 20);
		gbc.fill = GridBagConstraints.BOTH;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		panel.add(new JScrollPane(table), gbc);
		table.setPreferredScrollableViewportSize(
			table.getPreferredScrollableViewportSize());

		gbc.insets = new Insets(5, 5, 5, 5);
		gbc.fill = GridBagConstraints.NONE;
		gbc.gridy = 3;
		gbc.weightx = 1.0;
		gbc.weighty = 0.0;
		panel.add(buttonHolder, gbc);

		initialize();

		if (debugLocal)
			System.out.println("SettingsXmtoCustomTest constructor - exiting");
	}

	public void actionPerformed(ActionEvent e) {
		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.actionPerformed() - entered");

		if ((e.getSource() == valueCombo)) {
			saveValuesToProfile();
		}

		if (e.getSource() == addButton) {

			// Create a new row
			Vector rowData = new Vector();

			String initialTagName = res.getString("m");

			// The first added row gets the plain default name, and later rows append the counter.
			// With the counter at 0, 1 and 2, the names are base, base1 and base2. They can still
			// match a name the user typed; that is caught only when a cell is edited.
			if (newRowCount > 0) {
				initialTagName =
					new StringBuffer(String.valueOf(initialTagName))
						.append(Integer.toString(newRowCount))
						.toString();
			}

			newRowCount++;

			String initialTagValue = "true";

			rowData.add(initialTagName);
			rowData.add(initialTagValue);
			// The listener is off while the row is inserted, so the insert does not reach
			// tableChanged; the profile is saved explicitly below.
			tableModel.removeTableModelListener(this);
			tableModel.addRow(rowData);
			tableModel.addTableModelListener(this);

			// Select the new row
			int lastRowIndex = table.getRowCount();
			// The new row is appended at the end, so it sits at row count minus one, for example
			// index 2 after the third row.
			table.setRowSelectionInterval(lastRowIndex - 1, lastRowIndex - 1);

			saveValuesToProfile();
		}

		if (e.getSource() == removeButton) {
			int selectRowIndex = table.getSelectedRow();

			// Nothing is removed or saved when no row is selected, which getSelectedRow reports as
			// -1.
			if (selectRowIndex < 0)
				return;

			tableModel.removeTableModelListener(this);
			tableModel.removeRow(selectRowIndex);
			tableModel.addTableModelListener(this);

			saveValuesToProfile();
		}

		if (e.getSource() == resetButton) {
			this.resetValues();
		}

		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.actionPerformed() - exiting");
	}

	private void resetValues() {

		// An empty table returns at once, leaving the counter and the profile lists as they are.
		if (this.tableModel.getRowCount() == 0) {
			return;
		}

		this.newRowCount = 0;

		int rowCount = this.tableModel.getRowCount();
		this.tableModel.removeTableModelListener(this);
		// Rows are deleted from the last index down, so each removal leaves the remaining indexes
		// unchanged.
		for (int i = rowCount; i > 0; i--) {
			this.tableModel.removeRow(i - 1);
		}
		this.tableModel.addTableModelListener(this);

		// Resetting empties both profile lists, so this panel's default is no custom tags.
		profile.setCustomTestTrueElements(new Vector());
		profile.setCustomTestFalseElements(new Vector());
	}

	/**
	 * Method that checks if there are tag names used as duplicates.
	 * If so gives warning to user and allow user to decide which one to remove.
	 */
	private void removeDuplicates() {
		// Row i of the table and entry i of nameList and valueList describe the same row. Every
		// removal below is applied to all three to keep that true.
		Vector rows = tableModel.getDataVector();
		Vector row = null;

		// First split the table into a list of names and a list of values
		Vector nameList = new Vector();
		Vector valueList = new Vector();

		for (int i = 0; i < rows.size(); i++) {
			row = (Vector) rows.get(i);
			// The inner index advances by two per pass, taking cell j as a name and cell j+1 as
			// its value. A two-column row therefore adds one entry to each list.
			for (int j = 0; j < row.size(); j++) {
				nameList.add(row.get(j));
				valueList.add(row.get(++j));
			}
		}

		// nothing to check when no row is selected
		if (this.table.getSelectedRow() < 0) {
			return;
		}

		// convert string "true" or "false" to boolean
		for (int j = 0; j < valueList.size(); j++) {
			String valueString = (String) valueList.get(j);
			if (valueString.equalsIgnoreCase("true")) {
				valueList.set(j, Boolean.TRUE);
			}
			if (valueString.equalsIgnoreCase("false")) {
				valueList.set(j, Boolean.FALSE);
			}
		}
		String tagName;
		String tagValue;

		// Each name is compared with every later one. For names a, b, a, the match found is row 0
		// against row 2.
		for (int i = 0; i < nameList.size(); i++) {
			tagName = (String) nameList.get(i);
			for (int k = i; k < (nameList.size()); k++) {
				String searchTag = (String) nameList.get(k);
				if (tagName.equals(searchTag) && (i != k)) {
					ImageIcon dialogIcon = new ImageIcon();
					Object[] options =
						{ res.getString("n"), res.getString("o")};
					int selectValue =
						JOptionPane.showOptionDialog(
							this,
							(new MessageFormat(res.getString("q"))).format(
								new Object[] { searchTag }),
							res.getString("p"),
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE,
							dialogIcon,
							options,
							options[0]);
					// The first option removes the earlier row i. i is then decremented and the
					// inner loop left, so the outer loop re-examines the row that moved into index
					// i. For a, b, a this leaves b, a and restarts at index 0.
					if (selectValue == 0) {
						nameList.removeElementAt(i);
						valueList.removeElementAt(i);
						tableModel.removeTableModelListener(this);
						tableModel.removeRow(i);
						tableModel.addTableModelListener(this);
						i--;
						break;
					}
					// The second option removes the later row k and keeps scanning from the same
					// i. Closing the dialog returns -1 and removes neither row.
					if (selectValue == 1) {
						nameList.removeElementAt(k);
						valueList.removeElementAt(k);
						tableModel.removeTableModelListener(this);
						tableModel.removeRow(k);
						tableModel.addTableModelListener(this);
					}
				}
			}
		}
		// Saves again so the profile reflects the rows that remain after resolution.
		saveValuesToProfile();
	}

	public void initialize() {
		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.initialize() - entered");

		loadValuesFromProfile();

		if (debugLocal)
			System.out.println("SettingsXmtoCustomTest.initialize() - exiting");
	}

	public void initializeDefault() {
		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.initializeDefault() - entered");

		// The default is an empty table and empty profile lists, provided the table had rows to
		// clear.
		this.resetValues();

		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.initializeDefault() - exiting");
	}

	private void loadValuesFromProfile() {
		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.loadValuesFromProfile() - entered");

		// nameList receives the true-element tags and valueList the false-element tags; both
		// become names in column 0.
		Vector nameList = profile.getCustomTestTrueElements();
		Vector valueList = profile.getCustomTestFalseElements();

		if (debugLocal) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("SettingsXmtoCustomTest.loadValuesFromProfile() -");
			Enumeration enumExcluded = nameList.elements();
			while (enumExcluded.hasMoreElements()) {
				buffer
					.append(" ")
					.append(enumExcluded.nextElement())
					.append("=true");
			}
			Enumeration enumIncluded = valueList.elements();
			while (enumIncluded.hasMoreElements()) {
				buffer
					.append(" ")
					.append(enumIncluded.nextElement())
					.append("=false");
			}
			System.out.println(buffer.toString());
		}

		tableModel.removeTableModelListener(this);

		// The loop relies on getDataVector returning the model's own row vector, which removeRow
		// shrinks each pass.
		Vector rows = tableModel.getDataVector();
		while (rows.isEmpty() == false) {
			tableModel.removeRow(0);
		}

		// True rows are added first, then false rows, so a reload groups rows by value whatever
		// their earlier order.
		Enumeration excludedTags = nameList.elements();
		while (excludedTags.hasMoreElements()) {
			Vector row = new Vector();
			row.add(excludedTags.nextElement());
			row.add("true");
			tableModel.addRow(row);
		}

		Enumeration includedTags = valueList.elements();
		while (includedTags.hasMoreElements()) {
			Vector row = new Vector();
			row.add(includedTags.nextElement());
			row.add("false");
			tableModel.addRow(row);
		}

		tableModel.addTableModelListener(this);

		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.loadValuesFromProfile() - exiting");
	}

	/**
	 * Rebuilds both profile lists from the table. For rows (a, true), (b, FALSE) and (1x, true),
	 * the true list becomes [a] and the false list [b]. 1x is dropped after its first-character
	 * message.
	 */
	private void saveValuesToProfile() {
		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.saveValuesToProfile() - entered");

		Vector handledTagNames = new Vector();
		Vector excludedTags = new Vector();
		Vector includedTags = new Vector();
		Vector rows = tableModel.getDataVector();

		for (int i = 0; i < rows.size(); i++) {
			Vector row = (Vector) rows.get(i);
			if (row.size() == 2) {
				String tagName = (String) row.get(0);
				// Each invalid name shows its own message dialog and is left out of both lists, so
				// several bad rows mean several dialogs per save.
				if (isValidName(tagName) == false) {
					continue;
				}
				String tagValue = (String) row.get(1);
				// The value is matched without regard to case, so TRUE counts as true. A value
				// that is neither word leaves the row out.
				if (tagValue.equalsIgnoreCase("true")) {
					excludedTags.add(tagName);
				}
				if (tagValue.equalsIgnoreCase("false")) {
					includedTags.add(tagName);
				}
			}
		}

		if (debugLocal) {
			StringBuffer buffer = new StringBuffer();
			buffer.append("SettingsXmtoCustomTest.saveValuesToProfile() -");
			Enumeration enumExcluded = excludedTags.elements();
			while (enumExcluded.hasMoreElements()) {
				buffer
					.append(" ")
					.append(enumExcluded.nextElement())
					.append("=true");
			}
			Enumeration enumIncluded = includedTags.elements();
			while (enumIncluded.hasMoreElements()) {
				buffer
					.append(" ")
					.append(enumIncluded.nextElement())
					.append("=false");
			}
			System.out.println(buffer.toString());
		}

		// Both lists are replaced with fresh vectors on every save, not merged with their earlier
		// contents.
		profile.setCustomTestTrueElements(excludedTags);
		profile.setCustomTestFalseElements(includedTags);

		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.saveValuesToProfile() - exiting");
	}
	/**
	 * This method gets called when a cell value is changed in the table so 
	 * that the profiles will be updated with the new settings.
	 */
	public void tableChanged(TableModelEvent tme) {
		if (debugLocal)
			System.out.println(
				"SettingsXmtoCustomTest.tableChanged() - entered");

		// Save values to the profile if it's an update,
		// then let the user resolve duplicate tag names

		if (tme.getType() == TableModelEvent.UPDATE) {
			// This panel inserts and deletes rows only with the listener detached, so an UPDATE
			// arriving here comes from editing a cell.
			saveValuesToProfile();
			removeDuplicates();
		}

		if (debugLocal)
			System.out.println("SettingsXmtoCustomTest.tableChanged() - exiting");
	}
	/**
	 * Checks if name is a valid string to use for an XML tag name.
	 * Will popup error messages if it is not valid.
	 *
	 * A valid string for a tag name:
	 * 1) Does not begin with "xml".
	 * 2) Must begin with a letter, or '_'.
	 * 3) Can only have letters, digits, '-', '_' or '.' as later characters.
	 *
	 * @return true if valid, false if not valid.
	 */
	private boolean isValidName(String string) {
		string.trim();
		// The checks run in order: empty, XML prefix, first character, then every character. The
		// first failure shows its message and returns false.
		if (string.equals("")) {
			JOptionPane.showMessageDialog(this, res.getString("a"));
			return false;
		}
		Character firstChar = new Character(string.charAt(0));
		String upperString = string.toUpperCase();

		// The prefix test uses the uppercased copy, so xml, Xml and XML all fail; for example,
		// xmlFoo is rejected.
		if (upperString.startsWith("XML")) {
			JOptionPane.showMessageDialog(this, res.getString("b"));
			return false;
		}
		// The first character is taken from the original string. Digits, '-' and '.' are allowed
		// later but not here, so 1x and -x fail.
		if ((Character.isLetter(firstChar.charValue()) == false)
			&& (firstChar.charValue() != '_')) {
			JOptionPane.showMessageDialog(this, res.getString("c"));
			return false;
		}
		for (int i = 0; i < upperString.length(); i++) {
			if ((Character.isLetter(upperString.charAt(i)) == false)
				&& (Character.isDigit(upperString.charAt(i)) == false)
				&& (upperString.charAt(i) != '-')
				&& (upperString.charAt(i) != '_')
				&& (upperString.charAt(i) != '.')) {
				// The reported character comes from the uppercased string. For ab@c the message
				// shows @, and for 'my tag' it shows a space.
				JOptionPane.showMessageDialog(this, (new MessageFormat(res.getString("d"))).format(new Object[] { String.valueOf(upperString.charAt(i))}));
				return false;
			}
		}
		return true;
	}
}

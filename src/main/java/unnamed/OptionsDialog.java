/*
 * Builds a modal dialog with four labelled text fields for the hint bit rate, hint type, encoder
 * buffer size limit and web browser, filled from the OptionsModel2 singleton by refresh. Pressing
 * OK parses the two numbers and, if both parse, writes all four values back. Cancel hides the
 * dialog without storing anything. Because refresh runs in the constructor, the fields show the
 * stored options when the dialog first opens.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The options dialog of the AVgen window: the settings of OptionsModel2 a conversion and the help
 * read.
 */
public class OptionsDialog extends JDialog implements ActionListener {

	private JTextField bitRateField = new JTextField(12);
	private JTextField hintFormatField = new JTextField(12);
	private JTextField bufferLimitField = new JTextField(12);
	private JTextField browserField = new JTextField(24);
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");

	public OptionsDialog(Frame owner) {
		super(owner, "Options", true);
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		fields.add(new JLabel("Hint bit rate:"));
		fields.add(bitRateField);
		fields.add(new JLabel("Hint type:"));
		fields.add(hintFormatField);
		fields.add(new JLabel("Encoder buffer size limit:"));
		fields.add(bufferLimitField);
		fields.add(new JLabel("Web browser:"));
		fields.add(browserField);
		JPanel buttons = new JPanel();
		buttons.add(okButton);
		buttons.add(cancelButton);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		refresh();
		pack();
		setLocationRelativeTo(owner);
	}

	/** Shows the current options. */
	public void refresh() {
		OptionsModel2 options = OptionsModel2.getInstance();
		bitRateField.setText(String.valueOf(options.getBitRate()));
		hintFormatField.setText(String.valueOf(options.getHintFormat()));
		bufferLimitField.setText(options.getMvrBufferSizeLimit());
		browserField.setText(options.getHelpBrowser());
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okButton) {
			OptionsModel2 options = OptionsModel2.getInstance();
			try {
				// Both numbers are trimmed and then parsed; text such as "12a" or an empty field
				// throws NumberFormatException.
				options.setBitRate(Integer.parseInt(bitRateField.getText().trim()));
				options.setHintFormat(Integer.parseInt(hintFormatField.getText().trim()));
			} catch (NumberFormatException ex) {
				// On a bad number the fields are reset to the stored options and the method
				// returns before setVisible(false), so the dialog stays open and the buffer limit
				// and browser are not stored.
				refresh();
				return;
			}
			options.setMvrBufferSizeLimit(bufferLimitField.getText().trim());
			// The browser text is stored untrimmed, unlike the buffer limit.
			options.setHelpBrowser(browserField.getText());
		}
		// Reached by Cancel and by an OK whose two numbers parsed.
		setVisible(false);
	}
}

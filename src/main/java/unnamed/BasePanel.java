package unnamed;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base of the settings panels. A panel shows the current values in initialize() and stores the
 * defaults in initializeDefault(), or overrides refresh() and restoreDefaults() directly.
 * Panels built from addField/addCheckBox rows store every edit at once through store().
 */
public class BasePanel extends JPanel implements DocumentListener, ItemListener {

    private JPanel form = null;
    private int rows = 0;
    private boolean loading = false;

    /** shows the current values */
    public void initialize() {
    }

    /** stores the default values */
    public void initializeDefault() {
    }

    public void refresh() {
        // edits made while the values are shown are not stored back
        loading = true;
        try {
            initialize();
        } finally {
            loading = false;
        }
    }

    public void restoreDefaults() {
        // Defaults are stored first and then shown, with storing held off while they are shown.
        initializeDefault();
        refresh();
    }

    /** stores the values of the rows */
    protected void store() {
    }

    protected JTextField addField(String label) {
        JTextField field = new JTextField(20);
        GridBagConstraints gbc = row();
        gbc.gridwidth = 1;
        form.add(new JLabel(label), gbc);
        gbc.gridx = 1;
        gbc.weightx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        form.add(field, gbc);
        // Every keystroke or deletion calls store.
        field.getDocument().addDocumentListener(this);
        return field;
    }

    protected JCheckBox addCheckBox(String label) {
        JCheckBox box = new JCheckBox(label);
        GridBagConstraints gbc = row();
        form.add(box, gbc);
        // This fires on both select and deselect.
        box.addItemListener(this);
        return box;
    }

    private GridBagConstraints row() {
        // The form is made on the first row; placing it NORTH keeps the rows packed at the top.
        if (form == null) {
            form = new JPanel(new GridBagLayout());
            setLayout(new BorderLayout());
            add(form, BorderLayout.NORTH);
        }
        GridBagConstraints gbc = new GridBagConstraints();
        // Each call takes the next grid row, so rows appear in call order.
        gbc.gridy = rows++;
        gbc.gridwidth = 2;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets(4, 10, 4, 10);
        return gbc;
    }

    private void changed() {
        if (!loading)
            store();
    }

    public void insertUpdate(DocumentEvent e) {
        changed();
    }

    public void removeUpdate(DocumentEvent e) {
        changed();
    }

    /**
     * Only attribute changes arrive here, not text edits, so nothing is stored.
     */
    public void changedUpdate(DocumentEvent e) {
    }

    public void itemStateChanged(ItemEvent e) {
        changed();
    }
}

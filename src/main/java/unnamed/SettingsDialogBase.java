package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * A settings dialog: one tab for each panel of getPanels(), titled by getTitles(), a status line,
 * and the buttons to restore the shown tab's defaults and to close the dialog.
 */
public abstract class SettingsDialogBase extends JDialog implements SettingsCallback, ActionListener {

    /**
     * The title and button labels come from keys "a", "b" and "c"; a missing key throws
     * MissingResourceException while the dialog is built.
     */
    private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.SettingsDialogRes",
            Locale.getDefault());

    private JTabbedPane tabs = new JTabbedPane();
    /**
     * One space keeps the status line's height when there is no message.
     */
    private JLabel status = new JLabel(" ");
    private JButton defaultsButton = new JButton(res.getString("b"));
    private JButton closeButton = new JButton(res.getString("c"));

    public SettingsDialogBase(Frame owner) {
        // Not modal: the owner stays usable while the dialog is open.
        super(owner, false);
        setTitle(res.getString("a"));
    }

    public abstract Vector getPanels();

    public abstract Vector getTitles();

    /**
     * Builds the tabs of the panels; called once the subclass has filled its lists.
     */
    protected void initializeDialog() {
        Vector panels = getPanels();
        Vector titles = getTitles();
        // titles needs at least as many entries as panels, each a String, and every panel must be
        // a BasePanel; refresh and actionPerformed cast the tabs back to it.
        for (int i = 0; i < panels.size(); i++)
            tabs.addTab((String) titles.elementAt(i), (BasePanel) panels.elementAt(i));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(defaultsButton);
        buttons.add(closeButton);
        defaultsButton.addActionListener(this);
        closeButton.addActionListener(this);
        JPanel south = new JPanel(new BorderLayout());
        south.add(status, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.EAST);
        getContentPane().add(tabs, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // pack before placing, so the dialog is placed by its final size.
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Shows the current settings in every panel.
     */
    public void refresh() {
        for (int i = 0; i < tabs.getTabCount(); i++)
            ((BasePanel) tabs.getComponentAt(i)).refresh();
    }

    public void setStatus(String message) {
        // An empty label would lose its height, so "" is shown as one space; a null message throws
        // NullPointerException.
        status.setText(message.equals("") ? " " : message);
    }

    public void actionPerformed(ActionEvent e) {
        // With no tab selected, for example with no panels, the defaults button does nothing.
        if (e.getSource() == defaultsButton && tabs.getSelectedComponent() != null)
            ((BasePanel) tabs.getSelectedComponent()).restoreDefaults();
        else if (e.getSource() == closeButton)
            setVisible(false);
    }
}

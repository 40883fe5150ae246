/*
 * Builds a modal dialog showing a given text, word-wrapped and read-only, above one OK button
 * labelled from the DialogRes bundle; pressing OK hides the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal dialog showing the program's about text.
 */
public class AboutDialog extends JDialog implements ActionListener {

    private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.DialogRes", Locale.getDefault());

    public AboutDialog(Frame owner, String title, String text) {
        // Modal, so a caller's setVisible(true) blocks until OK hides the dialog.
        super(owner, title, true);
        JTextArea area = new JTextArea(text, 4, 30);
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        // Transparent, so the text shows on the dialog's own background rather than as a white
        // field.
        area.setOpaque(false);
        area.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton ok = new JButton(res.getString("a"));
        ok.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(ok);
        getContentPane().add(area, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack sizes the dialog first, so centering over the owner uses its real size.
        pack();
        setLocationRelativeTo(owner);
    }

    public void actionPerformed(ActionEvent e) {
        // Hides rather than disposes, so the same dialog can be shown again.
        setVisible(false);
    }
}

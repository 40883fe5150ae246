/*
 * Modal dialog that shows facts about one file. The constructor builds a read-only text area and
 * an OK button that only hides the dialog. setFileName fills the text from the file system and
 * packs the dialog; the caller still has to show it. The texts are MessageFormat patterns from the
 * DialogRes bundle.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Modal dialog showing the name, size and date of a converted file.
 */
public class FileInfoDialog extends JDialog implements ActionListener {

    private ResourceBundle res = ResourceBundle.getBundle("norlevan.resources.gui.DialogRes", Locale.getDefault());
    private JTextArea info = new JTextArea(3, 40);

    public FileInfoDialog(Frame owner) {
        // true makes the dialog modal over owner.
        super(owner, true);
        setTitle(res.getString("b"));
        info.setEditable(false);
        info.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        JButton ok = new JButton(res.getString("a"));
        ok.addActionListener(this);
        JPanel buttons = new JPanel(new FlowLayout());
        buttons.add(ok);
        getContentPane().add(info, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
    }

    /**
     * Shows the information on the file.
     */
    public void setFileName(String name) {
        File file = new File(name);
        Object[] path = { file.getAbsolutePath() };
        // An existing file gets three lines (path, length in bytes, last-modified date); a missing
        // one gets a single not-found line with the path.
        if (file.exists())
            info.setText(MessageFormat.format(res.getString("c"), path) + "\n"
                    + MessageFormat.format(res.getString("d"), new Object[] { new Long(file.length()) }) + "\n"
                    + MessageFormat.format(res.getString("e"), new Object[] { new Date(file.lastModified()) }));
        else
            info.setText(MessageFormat.format(res.getString("f"), path));
        // Packs after the text changes so the dialog fits the new lines, then centres it on the
        // owner.
        pack();
        setLocationRelativeTo(getOwner());
    }

    public void actionPerformed(ActionEvent e) {
        // Hides rather than disposes, so the same dialog can be shown again for another file.
        setVisible(false);
    }
}

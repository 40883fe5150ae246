/*
 * A panel with two side-by-side buttons that drive a MediaSource: the play button calls start and
 * the stop button calls stop. Button labels come from a resource bundle for the default locale,
 * and setActive enables or disables the panel and both buttons together.
 */
package unnamed;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * The control bar of a player: Play and Stop.
 */
public class PlayerControls extends JPanel implements ActionListener {

    private final MediaSource player;
    private final JButton playButton, stopButton;

    public PlayerControls(MediaSource player) {
        this.player = player;
        // getBundle and getString throw MissingResourceException if the bundle or its keys "a" and
        // "b" are absent, so the panel cannot be built without them.
        ResourceBundle resources = ResourceBundle.getBundle("util.gui.resources.PlayerControlsRes", Locale.getDefault());
        playButton = new JButton(resources.getString("a"));
        stopButton = new JButton(resources.getString("b"));
        setLayout(new GridLayout(1, 2));
        playButton.setMargin(new Insets(2, 2, 2, 2));
        stopButton.setMargin(new Insets(2, 2, 2, 2));
        playButton.addActionListener(this);
        stopButton.addActionListener(this);
        add(playButton);
        add(stopButton);
    }

    public void actionPerformed(ActionEvent e) {
        // Any source other than the play button is treated as stop, and an IOException from either
        // call is dropped.
        try {
            if (e.getSource() == playButton)
                player.start();
            else
                player.stop();
        } catch (IOException ignore) {
        }
    }

    public void setActive(boolean active) {
        setEnabled(active);
        playButton.setEnabled(active);
        stopButton.setEnabled(active);
    }

    /** Both buttons stay usable whatever the player's state, so there is nothing to show. */
    public void refresh() {
    }
}

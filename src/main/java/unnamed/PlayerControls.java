package unnamed;

import javax.swing.JPanel;

/**
 * The control bar of a player.
 */
public class PlayerControls extends JPanel {

    public void setActive(boolean active) {
        setEnabled(active);
    }

    /** shows the player's current state */
    public void refresh() {
    }
}

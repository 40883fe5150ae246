package unnamed;

import javax.swing.JButton;

/**
 * A button of the status panel; its action command is written to the log.
 */
public class StatusButton extends JButton {
}

package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Ends the program when its main window is closed.
 */
public class ExitWindowListener extends WindowAdapter {

    public void windowClosing(WindowEvent e) {
        e.getWindow().dispose();
        // Ends the whole JVM with status 0, not only this window.
        System.exit(0);
    }
}

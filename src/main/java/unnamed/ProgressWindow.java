package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

/**
 * The splash window shown while the converter starts; it shows itself centred on the screen.
 */
public class ProgressWindow extends JWindow {

	public ProgressWindow(ImageIcon image) {
		getContentPane().add(new JLabel(image), BorderLayout.CENTER);
		// pack() comes first so getWidth and getHeight are known for centering.
		pack();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setLocation((screen.width - getWidth()) / 2, (screen.height - getHeight()) / 2);
		// Shown as soon as it is built; the caller hides or disposes it.
		setVisible(true);
	}
}

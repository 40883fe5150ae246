/*
 * Shows a modal AWT dialog with a blank image beside one or two lines of text and an OK button,
 * centred on its owner. The constructor builds the layout, packs the dialog and makes it visible
 * itself, so for a modal dialog the constructor does not return until the dialog is dismissed.
 * Closing the window, pressing OK, or typing Enter or Escape on a panel or on the button all reach
 * dismiss, which disposes the dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MessageDialog extends Dialog implements
		ActionListener {

	private OkButton okButton;

	/**
	 * Constructs a Message Dialog
	 * 
	 */

	public MessageDialog(Frame owner, String title, String line1, String line2) {

		// The true flag makes the dialog modal, blocking input to its owner.
		super(owner, true);

		setBackground(Color.white);
		setResizable(false);

		setTitle(title);

		setLayout(new BorderLayout(5, 5));

		this.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// The source check makes the handler react only to this dialog's own close
				// request.
				if ((e.getSource() == MessageDialog.this))
					MessageDialog.dismiss(MessageDialog.this);
			}
		});

		Panel p = new KeyPanel();

		GridBagConstraints c = new GridBagConstraints();
		p.setLayout(new GridBagLayout());

		final Image image = EmptyImages.getBlankImage(true);

		Component imageComponent = new Component() {
			// The size is read once at construction; Image.getWidth and getHeight return -1 while
			// the size is still unknown.
			private int imageWidth = image.getWidth(null);
			private int imageHeight = image.getHeight(null);

			public Dimension getPreferredSize() {
				return new Dimension(imageWidth, imageHeight);
			}

			public void paint(Graphics g) {
				g.drawImage(image, 0, 0, this);
			}
			// Overriding update to call paint skips the usual background clear before redrawing.
			public void update(Graphics g){
				paint(g);
			}
		};

		c.gridx = 0; // Left column
		c.gridy = 0; // First row
		c.gridwidth = 1; // Span one
		c.gridheight = 1; // Span one row
		c.anchor = GridBagConstraints.CENTER;

		c.insets = new Insets(10, 5, 10, 10); // Margin on right

		p.add(imageComponent, c);

		c.insets = new Insets(10, 0, 0, 5); // Margin on right

		c.gridx++;

		c.gridwidth = 1;
		c.gridheight = 1;

		p.add(new Label(line1), c);

		if (line2 != null) {

			// When "(" appears after index 20, the text from the parenthesis onward moves to its
			// own row: a 25-character sentence followed by "(details)" gives two labels, while "("
			// at index 5 or no "(" gives one label.
			int i = line2.indexOf("(");
			String str1 = line2;
			String str2 = null;

			if (i > 20) {
				str1 = line2.substring(0, i);
				str2 = line2.substring(i, line2.length());
			}

			c.insets = new Insets(0, 0, 0, 5); // Margin on right
			c.gridy++;
			p.add(new Label(str1), c);

			if (str2 != null) {
				c.gridy++;
				p.add(new Label(str2), c);
			}
		}

		Panel okpanel = new KeyPanel();
		okpanel.setLayout(new FlowLayout());

		okButton = new OkButton("OK");
		okButton.addActionListener(this);
		okpanel.add(okButton);

		this.add("North", p);
		this.add("South", okpanel);

		this.validate();

		// pack must run before setVisible, because the centring below uses the packed size.
		this.pack();

		this.setVisible(true);
	}

	public static void dismiss(MessageDialog dialog) {
		dialog.closeDialog();
	}

	public void actionPerformed(ActionEvent e) {

		if (e.getSource() == okButton)
			closeDialog();
	}

	private void closeDialog() {
		try {
			// Exceptions from dispose are swallowed, so the repeated dismiss paths cannot throw.
			this.dispose();

		} catch (Exception e) {
		}
	}

	public void setVisible(boolean val) {

		if (val) {

			// Centres on the owner: a parent at x=100 with width 800 and a dialog 300 wide gives
			// x=100+(800-300)/2=350.
			Rectangle parentBounds = getParent().getBounds();
			Rectangle bounds = getBounds();
			this.setLocation(
					parentBounds.x
							+ (parentBounds.width - bounds.width) / 2,
					parentBounds.y
							+ (parentBounds.height - bounds.height) / 2);

		}

		super.setVisible(val);
	}

	/**
	 * Panels dismiss the dialog on typed keys; they receive key events only while they have focus.
	 */
	private class KeyPanel extends Panel implements KeyListener {
		public KeyPanel() {
			super();

			addKeyListener(this);
		}

		public void keyTyped(KeyEvent e) {
			// Check for ENTER or ESC.
			char c = e.getKeyChar();
			// Comparing the typed char with VK_ENTER and VK_ESCAPE works because these constants
			// equal the characters for newline and escape.
			if (c == KeyEvent.VK_ENTER || c == KeyEvent.VK_ESCAPE)
				MessageDialog.dismiss(MessageDialog.this);
		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
		}

	}

	private class OkButton extends Button implements KeyListener {
		public OkButton(String label) {
			super(label);
			this.addKeyListener(this);

		}

		public Dimension getMaximumSize() {
			return getPreferredSize();
		}

		public Dimension getPreferredSize() {
			Dimension dim = super.getPreferredSize();
			// Width is fixed at 75 while the height stays the default, and the maximum size
			// matches, so OK keeps one size.
			dim.width = 75;
			return dim;
		}

		public void keyTyped(KeyEvent e) {
			// Check for ENTER or ESC.
			char c = e.getKeyChar();

			if (c == KeyEvent.VK_ENTER || c == KeyEvent.VK_ESCAPE)
				MessageDialog.dismiss(MessageDialog.this);

		}

		public void keyReleased(KeyEvent e) {
		}

		public void keyPressed(KeyEvent e) {
		}

	}

}

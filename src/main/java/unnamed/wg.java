package unnamed;

import javax.swing.ImageIcon;

/** Represents an image file which is a type of multimedia file */
public class wg extends SingleFile {
	// Information about the mediaFile
	private ImageIcon im = null;
}

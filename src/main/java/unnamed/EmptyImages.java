/*
 * Two static methods each fetch an image through ImageLoader.loadImage, forwarding the caller's
 * wait flag.
 */
package unnamed;

import java.awt.Image;

public class EmptyImages {

	public static Image  getBlankImage(boolean wait) {
		
		return ImageLoader.loadImage("" ,
				wait);
		
	}

	/**
	 * Passes the same arguments as getBlankImage.
	 */
	public static Image  getPlaceholderImage(boolean wait) {
		
		return ImageLoader.loadImage("" ,
				wait);
		
	}
	
}

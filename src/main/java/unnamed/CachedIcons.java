/*
 * Returns icons by type code: type 0 is loaded once and then shared, and any other code gets a new
 * empty ImageIcon.
 */
package unnamed;

import javax.swing.ImageIcon;

public class CachedIcons extends IconLoader2 {
	
		private static ImageIcon cachedIcon = null;
	
		public static ImageIcon getIcon(int type) {
			
			switch (type) {
			
				case 0: 	 
					// Loads only on the first request and keeps element 0 of the returned array;
					// later calls reuse that instance.
					if (cachedIcon == null) cachedIcon = IconLoader2.loadIcons("", 1, 150, 75)[0];
					return cachedIcon;
				default: 	
					return new ImageIcon();
			}
		}
	
}

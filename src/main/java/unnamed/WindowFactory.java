package unnamed;

import javax.swing.ImageIcon;

public class WindowFactory extends IconLoader2 {

	private static ImageIcon icon = null;
	public static ImageIcon getIcon(int type){
		switch(type){
			// Type 0 loads once, then reuses the first icon cached in the static field.
			case 0 : if(icon == null) {
				icon = loadIcons("",1,500,250)[0];
			}
			return icon;
			// Every other type gets a new empty icon on each call.
			default: return new ImageIcon();
		}
	}
	
}

package unnamed;

import javax.swing.ImageIcon;

//This subclass only contains a method to use the inherited loadIcons(),
//and caches the generated icon once it has been created.
public class PlaceholderIcon extends IconLoader2 {
    private static ImageIcon cachedIcon = null;

    public static ImageIcon getIcon(int index) {
        switch (index) {
            case 0:
                if (cachedIcon == null) cachedIcon = loadIcons("", 1, 500, 250)[0];
                return cachedIcon;
            default: return new ImageIcon();
        }
    }
}

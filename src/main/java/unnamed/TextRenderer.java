/*
 * Draws the strings of a Text shape's geometry with Java2D. getLines reads the string items,
 * getSize and getSpacing read the FontStyle (1 when there is none), and getFont maps its family
 * and style to an AWT font. getOutline gives the text's box in scene units, and paint draws each
 * line at its scene baseline mapped through toDevice.
 */
package unnamed;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

/**
 * Draws a Text node: each string on a line of its own, the first on the origin, the next ones
 * below it, in the font its FontStyle gives (size and spacing in scene units).
 */
public class TextRenderer extends NodeHandler {
    public Shape getOutline() {
        String[] lines = getLines();
        float size = getSize();
        Font font = getFont(size);
        float width = 0;
        for (int i = 0; i < lines.length; i++)
            width = Math.max(width, (float)font.getStringBounds(lines[i], new FontRenderContext(null, true, true)).getWidth());
        // The box height is lines × size × spacing, with the top set so the first baseline is at
        // 0: 3 lines, size 2, spacing 1.5 gives height 9, spanning y from -7 to 2.
        return new Rectangle2D.Float(0, -lines.length * size * getSpacing() + size, width, lines.length * size * getSpacing());
    }

    public void paint(Graphics g) {
        String[] lines = getLines();
        float size = getSize();
        g.setColor(colorOf(getMaterial()));
        // The font is sized by size times scaledHeight, while the baseline positions go through
        // toDevice.
        g.setFont(getFont(size * scaledHeight));
        for (int i = 0; i < lines.length; i++) {
            // Line i's baseline is i × size × spacing below the origin (negative y), e.g. size 2,
            // spacing 1.5 gives 0, -3, -6.
            Point2D p = toDevice().transform(new Point2D.Float(0, -i * size * getSpacing()), null);
            ((Graphics2D)g).drawString(lines[i], (float)p.getX(), (float)p.getY());
        }
    }

    private String[] getLines() {
        // Casts the shape's geometry to TextGeometry, so any other geometry throws
        // ClassCastException.
        Vector items = ((TextGeometry)shape.geometry.value).string.getItems();
        String[] lines = new String[items.size()];
        for (int i = 0; i < lines.length; i++)
            lines[i] = ((StringProperty)items.elementAt(i)).getValue();
        return lines;
    }

    private FontStyle getStyle() {
        return ((TextGeometry)shape.geometry.value).fontStyle.value;
    }

    private float getSize() {
        // Without a FontStyle both size and spacing default to 1.
        return getStyle() != null ? getStyle().size.getValue() : 1f;
    }

    private float getSpacing() {
        return getStyle() != null ? getStyle().spacing.getValue() : 1f;
    }

    /** family SERIF, SANS or TYPEWRITER; style PLAIN, BOLD, ITALIC or BOLDITALIC */
    private Font getFont(float size) {
        String family = "Serif", style = "PLAIN";
        FontStyle fs = getStyle();
        if (fs != null) {
            Vector families = fs.family.getItems();
            if (families.size() > 0) {
                String f = ((StringProperty)families.elementAt(0)).getValue();
                // Only the first family item counts, and any name other than SANS or TYPEWRITER
                // falls back to Serif.
                family = f.equals("SANS") ? "SansSerif" : f.equals("TYPEWRITER") ? "Monospaced" : "Serif";
            }
            style = fs.style.getValue();
        }
        int s = style.equals("BOLD") ? Font.BOLD : style.equals("ITALIC") ? Font.ITALIC
                : style.equals("BOLDITALIC") ? Font.BOLD | Font.ITALIC : Font.PLAIN;
        // Deriving from a size-1 font allows fractional sizes, which the int Font constructor
        // cannot take.
        return new Font(family, s, 1).deriveFont(size);
    }
}

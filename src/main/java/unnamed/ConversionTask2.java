package unnamed;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.imageio.ImageIO;

/**
 * Converts the drawing of a Windows metafile into XMT-O elements of the document given by the
 * options: rectangles, ellipses (circles), lines and polylines (lines), polygons, text (string) and
 * bitmaps (img, written as JPEG files, and as BMP files too when asked). The whole job runs in the
 * constructor.
 * <p>
 * The scene keeps the WMF's size (at 96 pixels per inch when the file says its units per inch),
 * times the scale percentage, or scaled to the width given as the scale. Coordinates have their
 * origin in the middle of the scene, where media are centered, and y downwards; they are pixels,
 * or in meter metrics units of half the scene's height.
 */
public class ConversionTask2
{
   private ResourceBundle messages = ResourceBundle.getBundle ("ixlanor.resources.IxlaNorRes", Locale.getDefault ());

   /**
    * Strings in WMF records are read as single-byte windows-1252 text.
    */
   private static final Charset ANSI = Charset.forName ("windows-1252");

   /**
    * A pen ('p'), brush ('b'), font ('f') or other object ('o') of the metafile's object table; a
    * font keeps its height as style and its weight as width.
    */
   private static class Gdi
   {
      char kind;
      int style, width, color;
      String face;
      boolean italic;

      Gdi (char kind, int style, int width, int color)
      {
         this.kind = kind;
         this.style = style;
         this.width = width;
         this.color = color;
      }
   }

   /** One drawing record with the objects selected when it was drawn; points are logical x,y pairs. */
   private static class Shape
   {
      String kind, text;
      double[] points;
      Gdi pen, brush, font;
      int textColor, textAlign;
      byte[] bitmap;
   }

   private ConversionOptions2 options;
   private Vector shapes = new Vector ();
   /** Scene size in pixels, pixels per logical unit, and pixels per XMT-O unit. */
   private double width, height, scaling, unit;
   private Rectangle2D frame;
   private int images = 0;

   public ConversionTask2 (String file, ConversionOptions2 options) throws IOException
   {
      this.options = options;
      double pixelsPerUnit = read (file);
      // Without a placeable header or a SETWINDOWEXT, the frame is the bounding box of all
      // recorded points, which for text is only its anchor.
      if (frame == null)
         for (int i = 0; i < shapes.size (); i++)
         {
            double[] p = ((Shape) shapes.get (i)).points;
            for (int j = 0; j + 1 < p.length; j += 2)
               if (frame == null)
                  frame = new Rectangle2D.Double (p[j], p[j + 1], 0, 0);
               else
                  frame.add (p[j], p[j + 1]);
         }
      // No points, or a frame with no width or height, cannot be scaled, so the file is rejected.
      if (frame == null || frame.getWidth () <= 0 || frame.getHeight () <= 0)
         throw new IOException (new MessageFormat (messages.getString ("c")).format (new Object[] { file }));

      // a percentage scales the WMF's own size, a plain number is the scene width in pixels
      scaling = options.scaleIsPercent ? pixelsPerUnit * options.scale / 100.0 : options.scale / frame.getWidth ();
      width = frame.getWidth () * scaling;
      height = frame.getHeight () * scaling;
      // In meter metrics, half the scene height is 1.0, so at height 600 a y of ±1 reaches the top
      // or bottom edge.
      unit = options.pixelMetrics ? 1.0 : height / 2;

      AttributeMap target = options.group;
      if (target == null)
      {
         AttributeMap root = options.document.getRoot ();
         // The root is checked and the layout rewritten only when filling the body. A given group
         // leaves the caller's layout alone.
         if (!"XMT-O".equals (root.getElementName ()))
            throw new IOException (new MessageFormat (messages.getString ("e")).format (new Object[] { root.getElementName () }));
         AttributeMap layout = child (child (root, "head"), "layout");
         layout.setAttribute ("metrics", options.pixelMetrics ? "pixel" : "meter");
         layout.setAttribute ("type", "xmt/xmt-basic-layout");
         AttributeMap topLayout = child (layout, "topLayout");
         topLayout.setAttribute ("width", String.valueOf (Math.round (width)));
         topLayout.setAttribute ("height", String.valueOf (Math.round (height)));
         // Each conversion adds a new group to the body.
         target = add (child (root, "body"), "group");
      }
      for (int i = 0; i < shapes.size (); i++)
         write (target, (Shape) shapes.get (i));
   }

   /**
    * Reads the records into the shape list; returns the pixels per logical unit.
    */
   private double read (String file) throws IOException
   {
      ByteBuffer in = ByteBuffer.wrap (Files.readAllBytes (new File (file).toPath ())).order (ByteOrder.LITTLE_ENDIAN);
      double pixelsPerUnit = 1.0;
      int pos = 0;
      // the placeable header gives the picture's bounds and its logical units per inch
      boolean placeable = in.limit () >= 22 && in.getInt (0) == 0x9AC6CDD7;
      if (placeable)
      {
         // Left, top, right and bottom are signed 16-bit values at offsets 6 to 12.
         frame = new Rectangle2D.Double (in.getShort (6), in.getShort (8), in.getShort (10) - in.getShort (6), in.getShort (12) - in.getShort (8));
         // Units per inch are read unsigned. When they are 0, pixelsPerUnit stays 1.
         if ((in.getShort (14) & 0xFFFF) != 0)
            pixelsPerUnit = 96.0 / (in.getShort (14) & 0xFFFF);
         pos = 22;
      }
      if (in.limit () < pos + 18 || (in.getShort (pos) != 1 && in.getShort (pos) != 2))
         throw new IOException (new MessageFormat (messages.getString ("c")).format (new Object[] { file }));
      // The object count is read unsigned and fixes the size of the table that SELECTOBJECT and
      // DELETEOBJECT index.
      Gdi[] table = new Gdi[in.getShort (pos + 10) & 0xFFFF];
      // These are used until the first SELECTOBJECT: a solid black pen of width 0, a solid white
      // brush, and a font 12 high with weight 400.
      Gdi pen = new Gdi ('p', 0, 0, 0), brush = new Gdi ('b', 0, 0, 0xFFFFFF), font = new Gdi ('f', 12, 400, 0);
      int textColor = 0, textAlign = 0;
      double x = 0, y = 0, windowX = 0, windowY = 0;

      // Header and record sizes are counted in 16-bit words, hence the doubling.
      for (pos += 2 * in.getShort (pos + 2); pos + 6 <= in.limit (); )
      {
         int size = 2 * in.getInt (pos), function = in.getShort (pos + 4) & 0xFFFF, p = pos + 6;
         // The end record has function 0. A size under 6 would never move pos forward.
         if (function == 0 || size < 6)
            break;
         Shape shape = new Shape ();
         Gdi created = null;
         switch (function)
         {
         case 0x020B: // SETWINDOWORG
            // WMF records store their parameters in reverse order, so y comes before x here and in
            // the other point records.
            windowY = in.getShort (p);
            windowX = in.getShort (p + 2);
            break;
         case 0x020C: // SETWINDOWEXT
            if (!placeable)
               frame = new Rectangle2D.Double (windowX, windowY, in.getShort (p + 2), in.getShort (p));
            break;
         case 0x02FA: // CREATEPENINDIRECT
            // The pen's y width at p + 4 is passed over, and the COLORREF starts at p + 6.
            created = new Gdi ('p', in.getShort (p), in.getShort (p + 2), in.getInt (p + 6));
            break;
         case 0x02FC: // CREATEBRUSHINDIRECT
            created = new Gdi ('b', in.getShort (p), 0, in.getInt (p + 2));
            break;
         case 0x02FB: // CREATEFONTINDIRECT
            // A negative font height is taken by its magnitude, and 0 means the default of 12.
            created = new Gdi ('f', (in.getShort (p) != 0) ? Math.abs (in.getShort (p)) : 12, in.getShort (p + 8), 0);
            created.italic = in.get (p + 10) != 0;
            int end = p + 18;
            // The face name ends at the first zero byte or at the end of the record.
            while (end < pos + size && in.get (end) != 0)
               end++;
            created.face = new String (in.array (), p + 18, end - p - 18, ANSI);
            break;
         case 0x00F7: case 0x01F9: case 0x0142: case 0x06FF: // palette, pattern brushes, region
            // These objects still take a table slot, so the indexes of later objects stay aligned.
            // They are never selected as pen, brush or font.
            created = new Gdi ('o', 0, 0, 0);
            break;
         case 0x01F0: // DELETEOBJECT
            // The freed slot is reused by the next object created.
            table[in.getShort (p) & 0xFFFF] = null;
            break;
         case 0x012D: // SELECTOBJECT
            Gdi selected = table[in.getShort (p) & 0xFFFF];
            // Selecting an empty slot or an 'o' object keeps the current pen, brush and font.
            if (selected != null && selected.kind == 'p')
               pen = selected;
            else if (selected != null && selected.kind == 'b')
               brush = selected;
            else if (selected != null && selected.kind == 'f')
               font = selected;
            break;
         case 0x0209: // SETTEXTCOLOR
            textColor = in.getInt (p);
            break;
         case 0x012E: // SETTEXTALIGN
            textAlign = in.getShort (p);
            break;
         case 0x0214: // MOVETO
            y = in.getShort (p);
            x = in.getShort (p + 2);
            break;
         case 0x0213: // LINETO
            shape.kind = "lines";
            // LINETO draws from the current position and then moves it to its end point.
            shape.points = new double[] { x, y, in.getShort (p + 2), in.getShort (p) };
            y = in.getShort (p);
            x = in.getShort (p + 2);
            break;
         case 0x041B: // RECTANGLE
         case 0x0418: // ELLIPSE
            shape.kind = (function == 0x041B) ? "rectangle" : "circle";
            shape.points = new double[] { in.getShort (p + 6), in.getShort (p + 4), in.getShort (p + 2), in.getShort (p) };
            break;
         case 0x0325: // POLYLINE
         case 0x0324: // POLYGON
            shape.kind = (function == 0x0325) ? "lines" : "polygons";
            // A count of points comes first, then that many x,y pairs.
            shape.points = new double[2 * in.getShort (p)];
            for (int i = 0; i < shape.points.length; i++)
               shape.points[i] = in.getShort (p + 2 + 2 * i);
            break;
         case 0x0521: // TEXTOUT
            int length = in.getShort (p);
            shape.kind = "string";
            shape.text = new String (in.array (), p + 2, length, ANSI);
            // The string is padded to an even length. For example, length 5 takes 6 bytes, so y is
            // read at p + 8.
            int at = p + 2 + (length + 1) / 2 * 2;
            shape.points = new double[] { in.getShort (at + 2), in.getShort (at) };
            break;
         case 0x0A32: // EXTTEXTOUT, with a clipping rectangle when opaque or clipped
            shape.kind = "string";
            // Option bits 2 and 4 put an 8-byte rectangle before the string.
            shape.text = new String (in.array (), p + 8 + ((in.getShort (p + 6) & 6) != 0 ? 8 : 0), in.getShort (p + 4), ANSI);
            shape.points = new double[] { in.getShort (p + 2), in.getShort (p) };
            break;
         case 0x0F43: // STRETCHDIB
         case 0x0B41: // DIBSTRETCHBLT
            // The destination follows the raster operation and the source rectangle. STRETCHDIB
            // has an extra usage word, hence 14 rather than 12.
            int dest = (function == 0x0F43) ? p + 14 : p + 12;
            // A record with no bytes after the destination carries no bitmap and is skipped.
            if (dest + 8 >= pos + size)
               break;
            shape.kind = "img";
            shape.points = new double[] { in.getShort (dest + 6), in.getShort (dest + 4),
                  in.getShort (dest + 6) + in.getShort (dest + 2), in.getShort (dest + 4) + in.getShort (dest) };
            // The rest of the record is the DIB: its header, its colors and its pixels.
            shape.bitmap = new byte[pos + size - dest - 8];
            System.arraycopy (in.array (), dest + 8, shape.bitmap, 0, shape.bitmap.length);
            break;
         }
         // a created object takes the lowest free slot of the table
         for (int i = 0; created != null && i < table.length; i++)
            if (table[i] == null)
            {
               table[i] = created;
               created = null;
            }
         // Each drawing record captures the pen, brush, font and text settings current at that
         // point.
         if (shape.kind != null)
         {
            shape.pen = pen;
            shape.brush = brush;
            shape.font = font;
            shape.textColor = textColor;
            shape.textAlign = textAlign;
            shapes.add (shape);
         }
         pos += size;
      }
      return pixelsPerUnit;
   }

   /**
    * Writes the XMT-O element of one shape; shapes drawn with neither pen nor brush are left out.
    */
   private void write (AttributeMap target, Shape s) throws IOException
   {
      double[] p = s.points;
      boolean closed = s.kind.equals ("rectangle") || s.kind.equals ("circle") || s.kind.equals ("polygons");
      // Only closed shapes can be filled.
      boolean filled = closed && s.brush.style != 1; // BS_NULL
      // The pen style is in the low 4 bits.
      boolean lined = (s.pen.style & 15) != 5; // PS_NULL
      // && binds before ||, so an empty text is skipped whatever its kind.
      if ((s.kind.equals ("lines") || closed) && !filled && !lined || "".equals (s.text))
         return;
      AttributeMap e;
      if (s.kind.equals ("rectangle"))
      {
         e = add (target, "rectangle");
         e.setAttribute ("size", number (length (p[2] - p[0])) + " " + number (length (p[3] - p[1])));
         translate (e, (p[0] + p[2]) / 2, (p[1] + p[3]) / 2, null);
      }
      else if (s.kind.equals ("circle"))
      {
         // an ellipse is a circle of its horizontal radius, scaled vertically
         double rx = length (p[2] - p[0]) / 2, ry = length (p[3] - p[1]) / 2;
         // An ellipse with no width is skipped, since ry / rx would divide by zero.
         if (rx == 0)
            return;
         e = add (target, "circle");
         e.setAttribute ("radius", number (rx));
         // For example, an ellipse 40 wide and 20 high gets radius 20 in scene units and scale "1
         // 0.5".
         translate (e, (p[0] + p[2]) / 2, (p[1] + p[3]) / 2, (rx == ry) ? null : "1 " + number (ry / rx));
      }
      else if (s.kind.equals ("string"))
      {
         e = add (target, "string");
         // textLines, family and justify are string lists: each string in double quotes
         e.setAttribute ("textLines", "\"" + s.text.replace ("\"", "\\\"") + "\"");
         translate (e, p[0], p[1], null);
         AttributeMap fontStyle = add (e, "fontStyle");
         if (s.font.face != null && s.font.face.length () > 0)
            fontStyle.setAttribute ("family", "\"" + s.font.face + "\"");
         // The font height is a logical length and is scaled like any other length.
         fontStyle.setAttribute ("size", number (length (s.font.style)));
         // A weight of 700 or more counts as bold.
         boolean bold = s.font.width >= 700;
         fontStyle.setAttribute ("style", bold ? (s.font.italic ? "BOLDITALIC" : "BOLD") : (s.font.italic ? "ITALIC" : "PLAIN"));
         // TA_CENTER, TA_RIGHT; TA_BASELINE, TA_BOTTOM (TA_LEFT and TA_TOP are 0)
         int h = s.textAlign & 6, v = s.textAlign & 24;
         fontStyle.setAttribute ("justify", "\"" + (h == 6 ? "MIDDLE" : h == 2 ? "END" : "BEGIN") + "\" \"" + (v == 24 ? "FIRST" : v == 8 ? "END" : "BEGIN") + "\"");
         AttributeMap material = add (e, "material");
         material.setAttribute ("color", color (s.textColor));
         material.setAttribute ("filled", "true");
         return;
      }
      else if (s.kind.equals ("img"))
      {
         writeImage (target, s);
         return;
      }
      else
      {
         // lines and polygons give their points in scene coordinates
         e = add (target, s.kind);
         StringBuffer coord = new StringBuffer ();
         for (int i = 0; i + 1 < p.length; i += 2)
            coord.append (i == 0 ? "" : " ").append (number (x (p[i]))).append (' ').append (number (y (p[i + 1])));
         e.setAttribute ("coord", coord.toString ());
      }
      AttributeMap material = add (e, "material");
      // An unfilled shape takes its pen color, so its material matches its outline.
      material.setAttribute ("color", color (filled ? s.brush.color : s.pen.color));
      material.setAttribute ("filled", String.valueOf (filled));
      if (lined)
      {
         // a pen of width 0 draws one pixel wide
         AttributeMap outline = add (material, "outline");
         outline.setAttribute ("color", color (s.pen.color));
         // 1 / unit is one pixel in either metrics.
         outline.setAttribute ("width", number (s.pen.width == 0 ? 1 / unit : length (s.pen.width)));
      }
   }

   /**
    * Writes a bitmap as a JPEG file (and as a BMP file when asked) and the img element showing it.
    */
   private void writeImage (AttributeMap target, Shape s) throws IOException
   {
      byte[] dib = s.bitmap;
      ByteBuffer info = ByteBuffer.wrap (dib).order (ByteOrder.LITTLE_ENDIAN);
      // a BMP file is the DIB behind a file header that says where its pixels start
      int header = info.getInt (0), offset = 14 + header;
      if (header == 12)
         offset += (info.getShort (10) <= 8) ? 3 << info.getShort (10) : 0;
      else
      {
         int colors = info.getInt (32);
         offset += 4 * ((colors != 0) ? colors : (info.getShort (14) <= 8) ? 1 << info.getShort (14) : 0);
         if (header == 40 && info.getInt (16) == 3) // BI_BITFIELDS
            offset += 12;
      }
      ByteBuffer bmp = ByteBuffer.allocate (14 + dib.length).order (ByteOrder.LITTLE_ENDIAN);
      bmp.put ((byte) 'B').put ((byte) 'M').putInt (14 + dib.length).putInt (0).putInt (offset).put (dib);
      BufferedImage picture = ImageIO.read (new ByteArrayInputStream (bmp.array ()));
      // A bitmap ImageIO cannot decode writes neither a file nor an element, and does not use up
      // an image number.
      if (picture == null)
         return;
      // Numbers start at 1 in each task, so two tasks with the same base name and directory write
      // the same files.
      String name = options.baseName + (++images);
      // The picture is drawn onto an opaque RGB image before it is written as JPEG.
      BufferedImage rgb = new BufferedImage (picture.getWidth (), picture.getHeight (), BufferedImage.TYPE_INT_RGB);
      rgb.getGraphics ().drawImage (picture, 0, 0, null);
      ImageIO.write (rgb, "jpg", new File (options.imageDir + name + ".jpg"));
      if (options.generateBitmaps)
         Files.write (new File (options.imageDir + name + ".bmp").toPath (), bmp.array ());

      double[] p = s.points;
      AttributeMap e = add (target, "img");
      e.setAttribute ("src", options.imageDirOffset + name + ".jpg");
      // Destination extents may be negative, so sizes use absolute values.
      e.setAttribute ("size", number (length (Math.abs (p[2] - p[0]))) + " " + number (length (Math.abs (p[3] - p[1]))));
      translate (e, (p[0] + p[2]) / 2, (p[1] + p[3]) / 2, null);
   }

   private void translate (AttributeMap e, double x, double y, String scale)
   {
      AttributeMap transformation = add (e, "transformation");
      transformation.setAttribute ("translation", number (x (x)) + " " + number (y (y)));
      if (scale != null)
         transformation.setAttribute ("scale", scale);
   }

   private double x (double logical)
   {
      // For example, with a frame x of 0, scaling 2 and width 800, logical 200 maps to 0, the
      // center of the scene.
      return ((logical - frame.getX ()) * scaling - width / 2) / unit;
   }

   private double y (double logical)
   {
      return ((logical - frame.getY ()) * scaling - height / 2) / unit;
   }

   private double length (double logical)
   {
      return logical * scaling / unit;
   }

   private static String number (double value)
   {
      // The value is rounded to 4 decimals with trailing zeros dropped: 0.50004 gives "0.5" and
      // 2.0 gives "2".
      return BigDecimal.valueOf (Math.round (value * 10000), 4).stripTrailingZeros ().toPlainString ();
   }

   private static String color (int colorRef)
   {
      // A COLORREF keeps red in its low byte, so 0x0000FF gives "#ff0000".
      return String.format ("#%02x%02x%02x", colorRef & 0xFF, (colorRef >> 8) & 0xFF, (colorRef >> 16) & 0xFF);
   }

   private AttributeMap add (AttributeMap parent, String name)
   {
      AttributeMap node = options.document.createNode (name);
      parent.addChild (node);
      return node;
   }

   /** Returns the first child element of that name, adding it when there is none. */
   private AttributeMap child (AttributeMap parent, String name)
   {
      ChildList children = parent.getChildren ();
      for (int i = 0; i < children.size (); i++)
         if (children.get (i) instanceof AttributeMap && name.equals (children.get (i).getName ()))
            return (AttributeMap) children.get (i);
      return add (parent, name);
   }
}

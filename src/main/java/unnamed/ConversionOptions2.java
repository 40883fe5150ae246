package unnamed;

/**
 * The settings of one WMF to XMT-O conversion and the XMT-O document it fills.
 */
public class ConversionOptions2
{
   /** The XMT-O document. */
   public ResourceLoader document;
   /** The group element the drawing goes into, or null to fill the document's body. */
   public AttributeMap group;
   public boolean pixelMetrics;
   public boolean generateBitmaps;
   /** The scale: a percentage of the WMF size, or the scene width in pixels. */
   public int scale;
   /**
    * For example, scale 50 with scaleIsPercent gives half the WMF size, and scale 800 without it
    * gives a scene 800 pixels wide.
    */
   public boolean scaleIsPercent;
   /** The base name of the image files. */
   public String baseName;
   /** Where the image files are written, and the prefix of their src attributes. */
   public String imageDir, imageDirOffset;

   /**
    * imageDir and imageDirOffset go directly in front of the file name, so each needs its own
    * trailing separator.
    */
   public ConversionOptions2 (ResourceLoader document, boolean pixelMetrics, boolean generateBitmaps, int scale,
         boolean scaleIsPercent, String baseName, String imageDir, String imageDirOffset)
   {
      this.document = document;
      this.pixelMetrics = pixelMetrics;
      this.generateBitmaps = generateBitmaps;
      this.scale = scale;
      this.scaleIsPercent = scaleIsPercent;
      this.baseName = baseName;
      this.imageDir = imageDir;
      this.imageDirOffset = imageDirOffset;
   }

   public ConversionOptions2 (AttributeMap group, boolean pixelMetrics, boolean generateBitmaps, int scale,
         boolean scaleIsPercent, String baseName, String imageDir, String imageDirOffset)
   {
      // The document is taken from the group, so the new elements always go into the group's own
      // document.
      this (group.getResourceLoader (), pixelMetrics, generateBitmaps, scale, scaleIsPercent, baseName, imageDir, imageDirOffset);
      this.group = group;
   }
}

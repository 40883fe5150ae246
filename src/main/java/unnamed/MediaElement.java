/*
 * Base class for timed media elements in a conversion tree. It parses the region, customTest and
 * system* test attributes, reporting empty or misplaced values, and answers timing queries from
 * the element tree. getDuration reads the first SurfaceNamed child, and getTimeRange looks up the
 * referenced region or else the nearest TimeContainer ancestor. initialize probes once, through
 * static flags shared by all instances, whether material and transformation classes can be loaded;
 * those flags gate getDuration and transformRange. Per-instance tables memoize generated names per
 * ElementKey.
 */
package unnamed;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public abstract class MediaElement extends ConvertElement
  implements LabelProvider, Locatable,RegionProvider, Attributable,Described {

  private static boolean debug = false;

  /**
   * Set only by setAttribute, and only when no ancestor is a Sequence, MetaHolder or Switch;
   * otherwise it stays null.
   */
  private String region = null;

  /**
   * Each get...Name method below reads and fills one of these tables. A name, once generated for a
   * key, is reused for the life of this instance.
   */
  private Hashtable altNames = new Hashtable(89);

  private Hashtable descNames = new Hashtable(89);
  private Hashtable classNames = new Hashtable(89);
  private Hashtable refNames = new Hashtable(89);
  private Hashtable sourceNames = new Hashtable(89);
  private Hashtable hrefNames = new Hashtable(89);
  private Hashtable linkNames = new Hashtable(89);
  private Hashtable valueNames = new Hashtable(89);
  private Hashtable titleNames = new Hashtable(89);
  private Hashtable extraNames = new Hashtable(89);
  private Hashtable paramNames = new Hashtable(89);
  private Hashtable nameTable = new Hashtable(89);
  private Hashtable fallbackNames = new Hashtable(89);
  private Hashtable auxNames = new Hashtable(89);
  /**
   * Filled by putElementClass and read by getElementClass; no default is supplied for an absent
   * key.
   */
  private Hashtable elementClasses = new Hashtable(89);

  /**
   * Static, so the class probing in initializeClassLists runs once for all MediaElement instances
   * rather than per element.
   */
  private static boolean initialized = false;
  /**
   * True only when both MaterialMap and MaterialNode loaded; when false, getDuration skips the
   * children and returns the default scale.
   */
  private static boolean hasMaterialClass = false;
  /**
   * True only when both ShapeMap and TransformationElement loaded; when false, transformRange
   * leaves the range untouched and returns true.
   */
  private static boolean hasTransformationClass = false;

  /**
   * Children are scanned in stored order and the first SurfaceNamed one decides. With no such
   * child, or with the material classes unavailable, the default scale is returned.
   */
  public double getDuration() {

    if (!hasMaterialClass) {
      return ScaledElement.getDefaultScale();
    }

    Enumeration enumeration = getChildren().elements();

    while (enumeration.hasMoreElements()) {
      Object child = enumeration.nextElement();
      // The first SurfaceNamed child supplies the value; it is cast to ScaledElement, which every
      // SurfaceNamed child (a material) also is.
      if (child instanceof SurfaceNamed) {
        return ((ScaledElement)child).getScale();
      }
    }
    return ScaledElement.getDefaultScale();
  }

  // the referenced region's time container wins; otherwise the nearest enclosing one
  public Vector2 getTimeRange() {

    // A null or empty region skips the lookup. An id that is missing from idMap, or that names a
    // non-TimeContainer, also falls through to the ancestor walk.
    String region_id = getRegion();
    if (region_id != null && region_id.length() > 0) {
      ConvertElement regionNode = (ConvertElement)this.idMap.get(region_id);
      if (regionNode != null && regionNode instanceof TimeContainer) {
        return ((TimeContainer)regionNode).getRange();
      }
    }

    // Walks every ancestor, not just the parent, returning the first TimeContainer range; null
    // when there is none.
    ConvertElement parentNode = this.parent;

    while (parentNode != null) {
      if (parentNode instanceof TimeContainer) {
        return ((TimeContainer)parentNode).getRange();
      }
      parentNode = parentNode.parent;
    }
    return null;
  }

  /**
   * Unset system* values read as "", except systemLanguage, which reads null until set.
   * setAttribute accepts an empty systemLanguage, so null there means "never set".
   */
  private String systemAudioDesc = "";
  public String getSystemAudioDesc() { return systemAudioDesc; }

  private String systemBitrate = "";
  public String getSystemBitrate() { return systemBitrate; }

  private String systemCpu = "";
  public String getSystemCpu() { return systemCpu; }

  private String systemCaptions = "";
  public String getSystemCaptions() { return systemCaptions; }

  private String systemComponent = "";
  public String getSystemComponent() { return systemComponent; }

  private String systemLanguage = null;
  public String getSystemLanguage() { return systemLanguage; }

  private String systemOperatingSystem = "";
  public String getSystemOperatingSystem() { return systemOperatingSystem; }

  private String systemOverdubOrSubtitle = "";
  public String getSystemOverdubOrSubtitle() { return systemOverdubOrSubtitle; }

  private String systemRequired = "";
  public String getSystemRequired() { return systemRequired; }

  private String systemScreenDepth = "";
  public String getSystemScreenDepth() { return systemScreenDepth; }

  private String systemScreenSize = "";
  public String getSystemScreenSize() { return systemScreenSize; }

  /**
   * Caches in titleNames, while getTitleName caches in sourceNames. Suffixing follows the same "_"
   * plus id rule as the other getters.
   */
  public String getSourceName(ElementKey titleKey) {
    String title = (String)titleNames.get(titleKey);
    if (title == null) {
      title = ConvertRegistry.generateName(28);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      titleNames.put(titleKey,title);
    }
    return title;
  }

  public String getHrefName(ElementKey hrefKey) {
    String title = (String)hrefNames.get(hrefKey);
    if (title == null) {
      title = ConvertRegistry.generateName(26);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      hrefNames.put(hrefKey,title);
    }
    return title;
  }

  public String getLinkName(ElementKey linkKey) {
    String title = (String)linkNames.get(linkKey);
    if (title == null) {
      title = ConvertRegistry.generateName(27);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      linkNames.put(linkKey,title);
    }
    return title;
  }

  public String getDescName(ElementKey descKey) {
    String title = (String)descNames.get(descKey);
    if (title == null) {
      title = ConvertRegistry.generateName(25);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      descNames.put(descKey,title);
    }
    return title;
  }

  /**
   * Uses the same generator argument as getDescName but a separate table, so alt and desc names
   * for one key are generated and cached independently.
   */
  public String getAltName(ElementKey altKey) {
    String title = (String)altNames.get(altKey);
    if (title == null) {
      title = ConvertRegistry.generateName(25);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      altNames.put(altKey,title);
    }
    return title;
  }

  /**
   * Returns null for a key that was never passed to putElementClass.
   */
  public AttributeMap getElementClass(ElementKey elementKey) {
    AttributeMap classElement = (AttributeMap)elementClasses.get(elementKey);
    return classElement;
  }

  /**
   * Caches in auxNames.
   */
  public String getParamName(ElementKey extraKey) {
    String title = (String)auxNames.get(extraKey);
    if (title == null) {
      title = ConvertRegistry.generateName(25);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      auxNames.put(extraKey,title);
    }
    return title;
  }

  public String getClassName(ElementKey classKey) {
    String title = (String)classNames.get(classKey);
    if (title == null) {
      title = ConvertRegistry.generateName(7);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      classNames.put(classKey,title);
    }
    return title;
  }

  public String getValueName(ElementKey valueKey) {
    String title = (String)valueNames.get(valueKey);
    if (title == null) {
      title = ConvertRegistry.generateName(30);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      valueNames.put(valueKey,title);
    }
    return title;
  }

  /**
   * The LabelProvider method; its cache is sourceNames.
   */
  public String getTitleName(ElementKey titleKey) {
    String title = (String)sourceNames.get(titleKey);
    if (title == null) {
      title = ConvertRegistry.generateName(11);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      sourceNames.put(titleKey,title);
    }
    return title;
  }

  public String getRefName(ElementKey refKey) {
    String title = (String)refNames.get(refKey);
    if (title == null) {
      title = ConvertRegistry.generateName(8);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      refNames.put(refKey,title);
    }
    return title;
  }

  /**
   * Uses the same generator argument as getClassName, but fallbackNames keeps these names apart
   * from class names.
   */
  public String getFallbackName(ElementKey classKey) {
    String title = (String)fallbackNames.get(classKey);
    if (title == null) {
      title = ConvertRegistry.generateName(7);
      if (this.id != null && !this.id.equals("")) {
        title = new StringBuffer(String.valueOf(title)).append("_").append(this.id).toString();
      }
      fallbackNames.put(classKey,title);
    }
    return title;
  }

  /**
   * Loaded when each instance is built; ResourceBundle.getBundle throws MissingResourceException
   * if no bundle of that base name can be found.
   */
  private ResourceBundle messages = ResourceBundle.getBundle ("xmto2xmta.resources.Xmto2XmtaRes", Locale.getDefault());

  private String customTest;
  public String getCustomTest() {
    return customTest;
  }

  public String getRegion() {
    return region;
  }

  /**
   * Superclass handling runs first. Every name handled below returns true even when the value is
   * rejected, and other names return the superclass result.
   */
  public boolean setAttribute (String attname, String attval) {

    boolean hit = super.setAttribute(attname,attval);

    if ("region".equals(attname)) {
      //region not allowed under a sequence, meta holder or switch
      boolean checkOK = true;
      ConvertElement tn = parent;
      while (tn != null) {
        if (tn instanceof Sequence) {
          checkOK = false;
          break;
        }
        if (tn instanceof MetaHolder) {
          checkOK = false;
          break;
        }
        if (tn instanceof Switch) {
          checkOK = false;
          break;
        }
        tn = tn.parent;
      }
      // A rejected region keeps its previous value (null at first). It is reported at severity 2
      // without invalidating the element.
      if (checkOK) {
        this.region = attval;
      }
      else {
        // create a human-readable attribute name/value pair
        StringBuffer attSB = new StringBuffer();
        attSB.append(attname).append("=\"").append(attval).append("\"");

        String id = this.id;
        // create a human-readable element description
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");

        Format fmt = new MessageFormat(messages.getString("f"));
        // The StringBuffers are passed as is; MessageFormat formats objects that are neither
        // numbers nor dates through toString.
        String msg = fmt.format(new Object[] { elemSB, attSB });
        reportAttribute(2, 0, msg, element,attname);
      }

      return true;
    }

    if ("customTest".equals(attname)) {

      // Null or empty is reported at severity 3 and the previous value is kept; the element itself
      // is not invalidated here.
      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        customTest = attval;
      }
      return true;
    }

    if ("systemAudioDesc".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemAudioDesc = attval;
      }
      return true;
    }

    if ("systemBitrate".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemBitrate = attval;
      }
      return true;
    }

    if ("systemCaptions".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemCaptions = attval;
      }
      return true;
    }

    if ("systemComponent".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemComponent = attval;
      }
      return true;
    }

    // The attribute is spelled "systemCPU" but is stored in systemCpu.
    if ("systemCPU".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemCpu = attval;
      }
      return true;
    }

    if ("systemLanguage".equals(attname)) {

      // Only null is rejected here, so an empty systemLanguage is stored, unlike the other system*
      // attributes.
      if (attval == null) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
         systemLanguage = attval;
      }
      return true;
    }

    if ("systemOperatingSystem".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemOperatingSystem = attval;
      }
      return true;
    }

    if ("systemOverdubOrSubtitle".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemOverdubOrSubtitle = attval;
      }
      return true;
    }

    if ("systemRequired".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemRequired = attval;
      }
      return true;
    }

    if ("systemScreenDepth".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemScreenDepth = attval;
      }
      return true;
    }

    if ("systemScreenSize".equals(attname)) {

      if (attval == null || attval.equals("")) {
        Format fmt = new MessageFormat(messages.getString("g"));
        StringBuffer elemSB = new StringBuffer();
        elemSB.append(element.getName());
        if (id != null && !id.equals("")) elemSB.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { elemSB.toString(), attname, "" });
        reportAttribute(3, 0, msg, element,attname);
      }
      else {
        systemScreenSize = attval;
      }
      return true;
    }
    return hit;
  }

  public void initialize(AttributeMap elementClass,
                         Hashtable idMap,
                         Hashtable nameMap,
                         Hashtable documentMap,
                         ResourceLoader resourceLoader,
                         Xmto2XmtaConverter converter) {

    // Superclass setup runs first; the class probe then runs only on the first initialize of any
    // instance.
    super.initialize(elementClass,idMap,nameMap,documentMap,resourceLoader,converter);

    if (!initialized) {
      initializeClassLists();
    }
  }

  // material and transformation support is enabled only when their classes can be loaded
  private void initializeClassLists() {
    // initialized is set before probing, so a failed probe is never retried and its flag stays
    // false.
    if (initialized) return;
    initialized = true;

    Class clazz;

    try {
      // A missing class makes Class.forName throw ClassNotFoundException, which the catch below
      // takes, leaving hasMaterialClass false.
      clazz = Class.forName("unnamed.MaterialMap");
      if (clazz != null) {
        clazz = Class.forName("unnamed.MaterialNode");
        if (clazz != null) {
          hasMaterialClass = true;
        }
      }
    }
    catch (Exception e) {
      // Failures are logged only when debug is on; otherwise they are dropped silently.
      if (debug) {
        log(1, 0, new StringBuffer("MediaElement.initializeClassLists() - Unable to create class=material exception=").append(e).toString());
      }
    }

    try {
      clazz = Class.forName("unnamed.ShapeMap");
      if (clazz != null) {
        clazz = Class.forName("unnamed.TransformationElement");
        if (clazz != null) {
          hasTransformationClass = true;
        }
      }
    }
    catch (Exception e) {
      if (debug) {
        log(1, 0, new StringBuffer("MediaElement.initializeClassLists() - Unable to create class=transformation exception=").append(e).toString());
      }
    }
  }

  /**
   * A second put with an equal key replaces the earlier AttributeMap.
   */
  public void putElementClass(AttributeMap elementClass, ElementKey classKey) {
    elementClasses.put(classKey,elementClass);
  }

  /**
   * Clips or checks the two-element range through the first Transformation child, updating the
   * array in place. It returns true without change for a null or wrongly sized array, when the
   * transformation classes are unavailable, or when there is no Transformation child.
   */
  public boolean transformRange(Vector2[] vector2Range, boolean isFallback) {

    if (vector2Range == null || vector2Range.length != 2) return true;

    if (!hasTransformationClass) return true;

    Enumeration enumeration = getChildren().elements();
    while (enumeration.hasMoreElements()) {
      Object child = enumeration.nextElement();
      if (child instanceof Transformation) {
        // The pair is converted to range form for validateBounds and, on success, converted back
        // with fromRange.
        Vector2[] range = Vector2.toRange(vector2Range[0], vector2Range[1]);
        if (((ScaledElement)child).validateBounds(range,isFallback)) {
          Vector2[] newRange = Vector2.fromRange(range);
          vector2Range[0] = newRange[0];
          vector2Range[1] = newRange[1];
          return true;
        }
        // On failure the caller's array is left as it was and false is returned; later
        // Transformation children are never consulted.
        return false;
      }
    }
    return true;
  }
}

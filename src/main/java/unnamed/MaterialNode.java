/*
 * Holds a material's color, transparency and filled values and answers per-field queries about
 * their type, current value and output name through parallel arrays indexed like attributeNames.
 * All three fields map to one generated surface name per ElementKey. getScale chooses a width from
 * the first outline child, the filled setting or a default scale. A one-time class-wide probe run
 * from initialize sets whether outline children are looked for at all. That probe's result lives
 * in static fields shared by every instance.
 */
package unnamed;

import java.awt.Color;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Material element with color, transparency and filled attributes.
 */
public class MaterialNode
  extends DefsElement
  implements AttributeProvider, SurfaceNamed
{
  /**
   * Static, so shared by all instances. Nothing in this class assigns debug or enabled, so both
   * stay false here.
   */
  private static boolean debug = false;
  private static boolean enabled = false;
  public String filled = null;
  public String transparency = null;
  public String color = null;
  private Hashtable nameCache = new Hashtable(89);
  private String[] attributeNames = { "color", "transparency", "filled" };
  private int[] attributeTypes = { 2, 3, 1 };
  private String[] emissiveNames = { "emissiveColor", "transparency", "filled" };
  private int[] emissiveTypes = { 2, 3, 1 };
  /**
   * Returned by getFieldValue when the matching field is unset. For example, an unset color yields
   * 0.8 0.8 0.8.
   */
  private String[] defaultValues = { "0.8 0.8 0.8", "0.0", "false" };
  /**
   * Static and shared, so the outline probe runs at most once for the whole class, and
   * outlineSupported then applies to every instance.
   */
  private static boolean initialized = false;
  private static boolean outlineSupported = false;
  
  private ResourceBundle messages = ResourceBundle.getBundle("xmto2xmta.resources.Xmto2XmtaRes", Locale.getDefault());
  
  public MaterialNode() {}
  
  public String valueIfMatching(String paramString1, String paramString2, int paramInt1, int paramInt2)
  {
    if (paramString2 == null) {
      return "";
    }
    if (paramInt1 == paramInt2) {
      return paramString2;
    }
    return "";
  }
  
  public int getEmissiveFieldType(String paramString)
  {
    for (int i = 0; i < this.attributeNames.length; i++) {
      if (this.attributeNames[i].equals(paramString)) {
        return this.emissiveTypes[i];
      }
    }
    return 0;
  }
  
  public String getFieldValue(String paramString)
  {
    if (("color".equals(paramString)) && (this.color != null)) {
      return this.color;
    }
    if (("transparency".equals(paramString)) && (this.transparency != null)) {
      return this.transparency;
    }
    if (("filled".equals(paramString)) && (this.filled != null)) {
      return this.filled;
    }
    for (int i = 0; i < this.attributeNames.length; i++) {
      if (this.attributeNames[i].equals(paramString)) {
        return this.defaultValues[i];
      }
    }
    return null;
  }
  
  public String getEmissiveFieldName(String paramString)
  {
    for (int i = 0; i < this.attributeNames.length; i++) {
      if (this.attributeNames[i].equals(paramString)) {
        return this.emissiveNames[i];
      }
    }
    return null;
  }
  
  public String getDefaultNodeValue(String paramString)
  {
    return getDefName();
  }
  
  /**
   * The field name is ignored, so color, transparency and filled all resolve to the same surface
   * name for a given key.
   */
  public String getAttributeName(String paramString, ElementKey paramElementKey)
  {
    return getSurfaceName(paramElementKey);
  }
  
  public int getFieldType(String paramString)
  {
    for (int i = 0; i < this.attributeNames.length; i++) {
      if (this.attributeNames[i].equals(paramString)) {
        return this.attributeTypes[i];
      }
    }
    return 0;
  }
  
  /**
   * Picks, in order, the width of the first Outline child (only when outlineSupported is set),
   * then 0.0 when filled is true, then ScaledElement.getDefaultScale(). For example, filled="true"
   * with no Outline child gives 0.0.
   */
  public double getScale()
  {
    // Looked up on every call, but used only when this element has no filled value of its own.
    AttributeMap localBox = super.defaults.lookup("Material2D");
    String str = this.filled;
    boolean bool = enabled;
    if (str == null) {
      str = localBox.getAttribute("filled");
    }
    // A value other than true, such as false, leaves bool at the value of enabled rather than
    // setting it to false.
    if (str == null) {
      bool = false;
    } else if (str.equals("true")) {
      bool = true;
    }
    double d = 0.0D;
    boolean bool1 = false;
    // the first outline child, if any, supplies the value
    if (outlineSupported)
    {
      Enumeration localEnumeration = getChildren().elements();
      for (;;)
      {
        if (!localEnumeration.hasMoreElements()) {
          break;
        }
        ConvertElement localConvertElement = (ConvertElement)localEnumeration.nextElement();
        if ((localConvertElement instanceof Outline))
        {
          bool1 = true;
          d = ((Outline)localConvertElement).getOutlineWidth();
          break;
        }
      }
    }
    // An Outline child's width wins even when it is 0.0.
    if (bool1) {
      return d;
    }
    if (bool) {
      return 0.0D;
    }
    return ScaledElement.getDefaultScale();
  }
  
  public String getMaterialName(ElementKey paramElementKey)
  {
    return getSurfaceName(paramElementKey);
  }
  
  public String getSurfaceName(ElementKey paramElementKey)
  {
    // The first call for a key generates and caches a name, adding _id when an id exists. Later
    // calls with the same key return the same string.
    String str = (String)this.nameCache.get(paramElementKey);
    if (str == null)
    {
      str = ConvertRegistry.generateName(9);
      String id = ((ConvertElement)this).id;
      if ((id != null) && (!id.equals(""))) {
        str = new StringBuffer(String.valueOf(str)).append("_").append(id).toString();
      }
      this.nameCache.put(paramElementKey, str);
    }
    return str;
  }
  
  public boolean setAttribute(String paramString1, String paramString2)
  {
    boolean bool = super.setAttribute(paramString1, paramString2);
    if ("color".equals(paramString1))
    {
      Color localColor = ParseUtil.parseColor(paramString2);
      // A parsable color is stored in the form ColorFormat produces. An unparsable one is
      // reported, and the previous color, or null, is kept.
      if (localColor != null)
      {
        this.color = ColorFormat.formatColor(localColor);
      }
      else
      {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(((ConvertElement)this).element.getName());
        String elementId = ((ConvertElement)this).id;
        if ((elementId != null) && (!elementId.equals(""))) {
          // Unlike the quoted id form used elsewhere, this label writes id=value without quotes.
          // The raw value is passed as message argument 2.
          localStringBuffer.append(" id=").append(elementId);
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, paramString2 }), ((ConvertElement)this).element, paramString1);
      }
      return true;
    }
    if ("filled".equals(paramString1))
    {
      this.filled = paramString2;
      return true;
    }
    if ("transparency".equals(paramString1))
    {
      this.transparency = paramString2;
      return true;
    }
    return bool;
  }
  
  public void initialize(AttributeMap paramBox, Hashtable paramHashtable1, Hashtable paramHashtable2, Hashtable paramHashtable3, ResourceLoader paramResourceLoader, Xmto2XmtaConverter paramXmto2XmtaConverter)
  {
    super.initialize(paramBox, paramHashtable1, paramHashtable2, paramHashtable3, paramResourceLoader, paramXmto2XmtaConverter);
    // Lets only the first initialized instance run the outline probe.
    if (!initialized) {
      initializeClassLists();
    }
  }
  
  private void initializeClassLists()
  {
    if (initialized) {
      return;
    }
    // Set before the probe runs, so a failed probe is not retried and outlineSupported stays
    // false.
    initialized = true;
    try
    {
      Class localClass1 = Class.forName("unnamed.OutlineElement");
      Class localClass2 = Class.forName("unnamed.OutlineMap");
      if ((localClass1 == null) || (localClass2 == null)) {
        return;
      }
      // Throws ClassCastException if the created object is not a Material. That exception, like a
      // missing class, is caught below and leaves outlineSupported false.
      Material localMaterial = (Material)localClass2.newInstance();
      if (localMaterial == null) {
        return;
      }
      outlineSupported = true;
    }
    catch (Exception localException)
    {
      // Failures are silent unless debug is on.
      if (debug) {
        log(1, 0, new StringBuffer("material.initializeClassLists() - Unable to create class=outline exception=").append(localException).toString());
      }
    }
  }
}

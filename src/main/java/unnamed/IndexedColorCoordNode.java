/*
 * Holds the color, coord, colorIndex, coordIndex and colorPerVertex values of an element and
 * answers per-field queries about their type, current value and output field name. setAttribute
 * normalizes list values by parsing them and then formatting them back. The query methods look
 * names up in parallel arrays, where position i describes the same field in each array. getSrc
 * derives a bounding pair of vectors from the coord points. The three name caches give each
 * ElementKey a stable generated name for the color, coord and index parts.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Element with color, coord, colorIndex, coordIndex and colorPerVertex attributes.
 */
public class IndexedColorCoordNode
  extends TransitionElement
  implements AttributeProvider
{
  /**
   * Null until set. While a field is null, getFieldValue falls back to defaultValues, or to null
   * for colorPerVertex.
   */
  public String color = null;
  public String coord = null;
  public String colorIndex = null;
  public String coordIndex = null;
  public String colorPerVertex = null;
  
  /**
   * Each cache maps an ElementKey to the name generated for it the first time. Hashtable rejects
   * null keys, so the ElementKey passed in must be non-null.
   */
  private Hashtable indexNameCache = new Hashtable(89);
  private Hashtable colorNameCache = new Hashtable(89);
  private Hashtable coordNameCache = new Hashtable(89);
  /**
   * These arrays run in parallel by index. colorPerVertex is absent, so type and name lookups
   * return 0 or null for it.
   */
  private String[] attributeNames = { "color", "coord", "colorIndex", "coordIndex" };
  private int[] attributeTypes = { 8, 10, 11, 11 };
  /**
   * Output name for each field at the same index. For example, coord maps to point and colorIndex
   * maps to set_colorIndex.
   */
  private String[] setAttributeNames = { "color", "point", "set_colorIndex", "set_coordIndex" };
  private int[] setAttributeTypes = { 8, 10, 11, 11 };
  private String[] defaultValues = { "", "", "", "" };
  
  public IndexedColorCoordNode() {}
  
  /**
   * Returns the value only when the two ints are equal, and returns "" otherwise or when the value
   * is null. The first argument does not affect the result.
   */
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
  
  /**
   * Reads from setAttributeTypes, whose entries match attributeTypes position by position. An
   * unknown name gives 0.
   */
  public int getEmissiveFieldType(String paramString)
  {
    for (int i = 0; i < this.attributeNames.length; i++) {
      if (this.attributeNames[i].equals(paramString)) {
        return this.setAttributeTypes[i];
      }
    }
    return 0;
  }
  
  /**
   * A stored value wins. Otherwise the name is looked up in attributeNames, so an unset color
   * returns "" while an unset colorPerVertex returns null.
   */
  public String getFieldValue(String paramString)
  {
    if (("colorIndex".equals(paramString)) && (this.colorIndex != null)) {
      return this.colorIndex;
    }
    if (("colorPerVertex".equals(paramString)) && (this.colorPerVertex != null)) {
      return this.colorPerVertex;
    }
    if (("coordIndex".equals(paramString)) && (this.coordIndex != null)) {
      return this.coordIndex;
    }
    if (("color".equals(paramString)) && (this.color != null)) {
      return this.color;
    }
    if (("coord".equals(paramString)) && (this.coord != null)) {
      return this.coord;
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
        return this.setAttributeNames[i];
      }
    }
    return null;
  }
  
  public String getDefaultNodeValue(String paramString)
  {
    return "";
  }
  
  /**
   * colorIndex, colorPerVertex and coordIndex all share one index name per key. Any name not
   * listed here gives "".
   */
  public String getAttributeName(String paramString, ElementKey paramElementKey)
  {
    if (("colorIndex".equals(paramString)) || ("colorPerVertex".equals(paramString)) || ("coordIndex".equals(paramString)))
    {
      String str = getIndexName(paramElementKey);
      return str;
    }
    if ("color".equals(paramString)) {
      return getColorName(paramElementKey);
    }
    if ("coord".equals(paramString)) {
      return getCoordName(paramElementKey);
    }
    return "";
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
   * Starts from the pair (-1,-1),(0,0) and replaces it with Vector2.bounds of the parsed coord
   * points. A parse or bounds exception resets the first vector to (-1,-1) and keeps (0,0).
   */
  public Vector2[] getSrc()
  {
    Vector2[] arrayOfVector = new Vector2[2];
    arrayOfVector[0] = new Vector2(-1.0D, -1.0D);
    arrayOfVector[1] = new Vector2(0.0D, 0.0D);
    // Never null for coord, because getFieldValue falls back to "" from defaultValues. An unset
    // coord therefore skips parsing.
    String str = getFieldValue("coord");
    if ((str != null) && (str.length() > 0)) {
      try
      {
        Vector2[] arrayOfVector1 = Vector2.parse(str);
        if (arrayOfVector1 != null) {
          arrayOfVector = Vector2.bounds(arrayOfVector1);
        }
      }
      catch (Exception localException)
      {
        arrayOfVector[0] = new Vector2(-1.0D, -1.0D);
        return arrayOfVector;
      }
    }
    // Any negative coordinate in the first vector is flattened to (-1,-1). For example, if bounds
    // gives (-2, 5) as the first vector, the result becomes (-1,-1), while (3, 5) is kept.
    if ((arrayOfVector[0].x < 0.0D) || (arrayOfVector[0].y < 0.0D)) {
      arrayOfVector[0] = new Vector2(-1.0D, -1.0D);
    }
    return arrayOfVector;
  }
  
  public String getColorName(ElementKey paramElementKey)
  {
    String str = (String)this.colorNameCache.get(paramElementKey);
    if (str == null)
    {
      // The generated name is suffixed with the id when one exists. For example, a generated name
      // G on an element with id mesh1 becomes G_mesh1. Later calls with the same key return the
      // cached result unchanged.
      str = ConvertRegistry.generateName(52);
      String id = ((ConvertElement)this).id;
      if ((id != null) && (!id.equals(""))) {
        str = new StringBuffer(String.valueOf(str)).append("_").append(id).toString();
      }
      this.colorNameCache.put(paramElementKey, str);
    }
    return str;
  }
  
  public String getCoordName(ElementKey paramElementKey)
  {
    String str = (String)this.coordNameCache.get(paramElementKey);
    if (str == null)
    {
      str = ConvertRegistry.generateName(53);
      String id = ((ConvertElement)this).id;
      if ((id != null) && (!id.equals(""))) {
        str = new StringBuffer(String.valueOf(str)).append("_").append(id).toString();
      }
      this.coordNameCache.put(paramElementKey, str);
    }
    return str;
  }
  
  public String getIndexName(ElementKey paramElementKey)
  {
    String str = (String)this.indexNameCache.get(paramElementKey);
    if (str == null)
    {
      str = ConvertRegistry.generateName(42);
      String id = ((ConvertElement)this).id;
      if ((id != null) && (!id.equals(""))) {
        str = new StringBuffer(String.valueOf(str)).append("_").append(id).toString();
      }
      this.indexNameCache.put(paramElementKey, str);
    }
    return str;
  }
  
  /**
   * The superclass sees each attribute first. The five names below always return true, and any
   * other name returns the superclass result.
   */
  public boolean setAttribute(String paramString1, String paramString2)
  {
    boolean bool = super.setAttribute(paramString1, paramString2);
    if ("color".equals(paramString1))
    {
      // Stores the value re-formatted from its parsed list rather than the raw text, so equal
      // lists written differently end up as the same string.
      this.color = ColorFormat.formatList(ParseUtil.parseColorList(paramString2));
      return true;
    }
    if ("coord".equals(paramString1))
    {
      this.coord = ColorFormat.formatList(ParseUtil.parsePointList(paramString2));
      return true;
    }
    if ("colorIndex".equals(paramString1))
    {
      this.colorIndex = ColorFormat.formatList(ParseUtil.parseIntList(paramString2));
      return true;
    }
    if ("coordIndex".equals(paramString1))
    {
      this.coordIndex = ColorFormat.formatList(ParseUtil.parseIntList(paramString2));
      return true;
    }
    if ("colorPerVertex".equals(paramString1))
    {
      // Stored raw, with no parsing, unlike the list-valued fields above.
      this.colorPerVertex = paramString2;
      return true;
    }
    return bool;
  }
}

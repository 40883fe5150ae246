/*
 * Works out an element's size from its media file or its size attribute, and keeps its transIn and
 * transOut values. A first vector of (-1,-1) marks a size that is not known. getXmtaId gives each
 * ElementKey a stable generated id, suffixed with the element id.
 */
package unnamed;

import java.awt.Dimension;
import java.util.Hashtable;

/**
 * Base class for elements that have a size and transIn/transOut attributes.
 */
public abstract class SizedNode
  extends ExternalElement
  implements XmtaIdProvider
{
  private String transIn = null;
  private String transOut = null;
  private Hashtable nameCache = new Hashtable(89);
  
  public SizedNode() {}
  
  /**
   * Returns the default size unchanged when either dimension is unknown. Otherwise it applies
   * adjustSize if asked, then combines the result with any size attribute using a (0,0) second
   * vector.
   */
  public Vector2[] getSize(boolean paramBoolean)
  {
    Vector2[] arrayOfVector = getDefaultSize();
    if ((arrayOfVector[0].x == -1.0D) || (arrayOfVector[0].y == -1.0D)) {
      return arrayOfVector;
    }
    if (paramBoolean) {
      adjustSize(arrayOfVector, true);
    }
    Vector2 localVector2 = getSizeAttribute();
    if (localVector2 != null)
    {
      Vector2[] arrayOfVector2 = new Vector2[2];
      arrayOfVector2[0] = localVector2;
      arrayOfVector2[1] = new Vector2(0.0D, 0.0D);
      arrayOfVector = Vector2.combine(arrayOfVector, arrayOfVector2);
    }
    return arrayOfVector;
  }
  
  public Vector2[] getDefaultSize()
  {
    Vector2[] arrayOfVector = new Vector2[2];
    arrayOfVector[0] = new Vector2(-1.0D, -1.0D);
    arrayOfVector[1] = new Vector2(0.0D, 0.0D);
    boolean bool = false;
    String str = getMediaUrl();
    if ((str != null) && (str.length() > 0))
    {
      MediaObjectInformation localMediaObjectInformation = new MediaObjectInformation(str);
      int i = localMediaObjectInformation.getMediaType();
      // A media type of 0 is treated like having no media, so the size attribute is used instead.
      if (i != 0)
      {
        Dimension localDimension = localMediaObjectInformation.getDimension();
        arrayOfVector[0] = new Vector2(localDimension.getWidth(), localDimension.getHeight());
      }
      else
      {
        bool = true;
      }
    }
    else
    {
      bool = true;
    }
    // fall back to the size given on the element when the media has none
    if (bool)
    {
      Vector2 localVector2 = getSizeAttribute();
      if (localVector2 != null) {
        arrayOfVector[0] = localVector2;
      }
    }
    return arrayOfVector;
  }
  
  public String getXmtaId(ElementKey paramElementKey)
  {
    String str = (String)this.nameCache.get(paramElementKey);
    if (str == null)
    {
      // The first call for a key generates an id and caches it. For example, a generated name G
      // with element id clip becomes G_clip.
      str = ConvertRegistry.generateName(39);
      String id = ((ConvertElement)this).id;
      if ((id != null) && (!id.equals(""))) {
        str = new StringBuffer(String.valueOf(str)).append("_").append(id).toString();
      }
      this.nameCache.put(paramElementKey, str);
    }
    return str;
  }
  
  public String getTransIn()
  {
    return this.transIn;
  }
  
  public String getTransOut()
  {
    return this.transOut;
  }
  
  public boolean setAttribute(String paramString1, String paramString2)
  {
    boolean bool = super.setAttribute(paramString1, paramString2);
    if ("transIn".equals(paramString1))
    {
      this.transIn = paramString2;
      return true;
    }
    if ("transOut".equals(paramString1))
    {
      this.transOut = paramString2;
      return true;
    }
    return bool;
  }
}

/*
 * Collects the name and content attributes of an element. validate fails unless both were given.
 */
package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

public class MetaNode
  extends ConvertElement
  implements MetaHolder
{
  public String name = null;
  public String content = null;
  private ResourceBundle messages = ResourceBundle.getBundle("xmto2xmta.resources.MetaRes", Locale.getDefault());
  
  public MetaNode() {}
  
  public boolean setAttribute(String paramString1, String paramString2)
  {
    boolean bool = super.setAttribute(paramString1, paramString2);
    if ("name".equals(paramString1))
    {
      this.name = paramString2;
      return true;
    }
    if ("content".equals(paramString1))
    {
      this.content = paramString2;
      return true;
    }
    return bool;
  }
  
  /**
   * After the superclass passes, a missing name is reported first and a missing content second.
   * Each failure invalidates the element and returns false. An empty string counts as present.
   */
  public boolean validate()
  {
    boolean bool = super.validate();
    if (!bool) {
      return bool;
    }
    if (this.name == null)
    {
      report(3, 0, this.messages.getString("a"), this.element);
      invalidate();
      return false;
    }
    if (this.content == null)
    {
      report(3, 0, this.messages.getString("b"), this.element);
      invalidate();
      return false;
    }
    return bool;
  }
}

/*
 * Records whether an element's metrics are pixel-based and which layout type it declares. validate
 * then requires the type to be exactly xmt/xmt-basic-layout.
 */
package unnamed;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

public class LayoutNode2
  extends ConvertElement
  implements PixelMetricAware
{
  private boolean pixelMetrics = true;
  private String layoutType = null;
  private ResourceBundle messages = ResourceBundle.getBundle("xmto2xmta.resources.LayoutRes", Locale.getDefault());
  
  public LayoutNode2() {}
  
  public boolean isPixelMetrics()
  {
    return this.pixelMetrics;
  }
  
  public boolean setAttribute(String paramString1, String paramString2)
  {
    boolean bool = super.setAttribute(paramString1, paramString2);
    if ("metrics".equals(paramString1))
    {
      // Only the exact value pixel gives true. A null value makes equals throw
      // NullPointerException.
      this.pixelMetrics = paramString2.equals("pixel");
      // Copies the flag into shared static state, so the most recently processed metrics
      // attribute, from any instance, is the one left there.
      EnvironmentCheck.pixelMetrics = this.pixelMetrics;
      return true;
    }
    if ("type".equals(paramString1))
    {
      this.layoutType = paramString2;
      return true;
    }
    return bool;
  }
  
  /**
   * Checks run in order: superclass validation, then a missing type, then a type other than
   * xmt/xmt-basic-layout. Each failure is reported, invalidates the element and returns false.
   */
  public boolean validate()
  {
    boolean bool = super.validate();
    if (!bool) {
      return bool;
    }
    if (this.layoutType == null)
    {
      report(3, 0, this.messages.getString("a"), this.element);
      invalidate();
      return false;
    }
    if (!this.layoutType.equals("xmt/xmt-basic-layout"))
    {
      Format localFormat = new MessageFormat(this.messages.getString("b"));
      reportAttribute(3, 0, localFormat.format(new Object[] { this.layoutType, "xmt/xmt-basic-layout" }), this.element, "type");
      invalidate();
      return false;
    }
    return bool;
  }
}

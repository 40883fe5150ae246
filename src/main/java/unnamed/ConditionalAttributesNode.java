/*
 * Stores the customTest value and the system* test attributes parsed from one element, and reports
 * a problem when one of them arrives without a usable value. Every attribute first goes through
 * the superclass setAttribute, and then a chain of name checks picks the matching field. An
 * accepted value overwrites the field. A rejected value is reported and leaves the field as it
 * was. The getters return whatever was last accepted. Each getter returns its field's initial
 * value if no valid value was given: null for customTest and systemLanguage, "" for the others.
 */
package unnamed;

import java.text.Format;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Holds the customTest and system test attributes of an element.
 * @see Attributable
 */
public class ConditionalAttributesNode
  extends ConvertElement
  implements Attributable, Described
{
  /**
   * Holds the customTest value returned by getCustomTest. It stays null until a non-empty
   * customTest value is accepted.
   */
  private String pendingValue = null;
  /**
   * The system* fields start as "" rather than null, so their getters never return null. The
   * exceptions are systemLanguage and the customTest holder.
   */
  private String systemAudioDesc = "";
  private String systemBitrate = "";
  private String systemCaptions = "";
  private String systemComponent = "";
  private String systemCPU = "";
  /**
   * Starts as null, unlike its siblings. Because an empty value is accepted, callers can tell
   * "never set" (null) apart from "set to empty" ("").
   */
  private String systemLanguage = null;
  private String systemOperatingSystem = "";
  private String systemOverdubOrSubtitle = "";
  private String systemRequired = "";
  private String systemScreenDepth = "";
  private String systemScreenSize = "";
  
  /**
   * Loaded once per instance for the default locale. ResourceBundle.getBundle throws
   * MissingResourceException if the bundle cannot be found, so construction fails in that case.
   */
  private ResourceBundle messages = ResourceBundle.getBundle("xmto2xmta.resources.Xmto2XmtaRes", Locale.getDefault());
  
  public ConditionalAttributesNode()
  {
  }
  
  public String getSystemAudioDesc()
  {
    return this.systemAudioDesc;
  }
  
  public String getSystemBitrate()
  {
    return this.systemBitrate;
  }
  
  public String getSystemCpu()
  {
    return this.systemCPU;
  }
  
  public String getSystemCaptions()
  {
    return this.systemCaptions;
  }
  
  public String getSystemComponent()
  {
    return this.systemComponent;
  }
  
  public String getSystemLanguage()
  {
    return this.systemLanguage;
  }
  
  public String getSystemOperatingSystem()
  {
    return this.systemOperatingSystem;
  }
  
  public String getSystemOverdubOrSubtitle()
  {
    return this.systemOverdubOrSubtitle;
  }
  
  public String getSystemRequired()
  {
    return this.systemRequired;
  }
  
  public String getSystemScreenDepth()
  {
    return this.systemScreenDepth;
  }
  
  public String getSystemScreenSize()
  {
    return this.systemScreenSize;
  }
  
  /**
   * Reads the field named pendingValue, which is where setAttribute stores the customTest value.
   */
  public String getCustomTest()
  {
    return this.pendingValue;
  }
  
  /**
   * Returns true for every attribute name handled here, whether its value was accepted or reported
   * as invalid. Any other name returns the superclass result. A repeated attribute overwrites an
   * earlier valid value, but a later invalid one leaves the earlier value in place.
   */
  public boolean setAttribute(String paramString1, String paramString2)
  {
    // The superclass sees every attribute first, including the ones handled below. This means
    // this.id may already reflect an id given on this element before any report is built.
    boolean bool = super.setAttribute(paramString1, paramString2);
    if ("customTest".equals(paramString1)) {
      // Both null and "" count as missing here. Only systemLanguage, further down, relaxes this to
      // null only.
      if ((paramString2 == null) || (paramString2.equals(""))) {
        // getString throws MissingResourceException if the key is absent from the bundle, so a
        // missing key turns a report into an exception.
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        // Builds the element label used as argument 0 of the message. For an element named video
        // with id v1 this yields video id="v1". Without an id it yields just video.
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        // The three message arguments are the element label, the attribute name and an empty
        // string, because no usable value exists to show.
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        // Only reached for a non-null, non-empty value, so customTest is never stored as "".
        this.pendingValue = paramString2;
      }
      // Returning true here stops the chain, so later branches never see customTest.
      return true;
    }
    if ("systemAudioDesc".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemAudioDesc = paramString2;
      }
      return true;
    }
    if ("systemBitrate".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemBitrate = paramString2;
      }
      return true;
    }
    if ("systemCaptions".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemCaptions = paramString2;
      }
      return true;
    }
    if ("systemComponent".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemComponent = paramString2;
      }
      return true;
    }
    if ("systemCPU".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemCPU = paramString2;
      }
      return true;
    }
    if ("systemLanguage".equals(paramString1))
    {
      // an empty language value is accepted here
      if (paramString2 == null) {
        // Reached only when the value is null; the report is built the same way as for the other
        // attributes.
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        // May store "", which is the one way a system* field set by setAttribute can end up empty.
        this.systemLanguage = paramString2;
      }
      return true;
    }
    if ("systemOperatingSystem".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemOperatingSystem = paramString2;
      }
      return true;
    }
    if ("systemOverdubOrSubtitle".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemOverdubOrSubtitle = paramString2;
      }
      return true;
    }
    if ("systemRequired".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemRequired = paramString2;
      }
      return true;
    }
    if ("systemScreenDepth".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemScreenDepth = paramString2;
      }
      return true;
    }
    if ("systemScreenSize".equals(paramString1))
    {
      if ((paramString2 == null) || (paramString2.equals(""))) {
        String str = this.messages.getString("g");
        Format localFormat = new MessageFormat(str);
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(this.element.getName());
        if ((this.id != null) && (!this.id.equals(""))) {
          localStringBuffer.append(" ").append("id").append("=\"").append(this.id).append("\"");
        }
        reportAttribute(3, 0, localFormat.format(new Object[] { localStringBuffer.toString(), paramString1, "" }), this.element, paramString1);
      } else {
        this.systemScreenSize = paramString2;
      }
      return true;
    }
    // Falls back to the superclass answer for names this class does not handle, after the
    // superclass has already processed them.
    return bool;
  }
}

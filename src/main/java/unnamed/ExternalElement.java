/*
 * Adds a source reference to a media element. setAttribute resolves a "src" value against the
 * directory of the document being converted. It keeps the value only when MediaObjectInformation
 * reports a nonzero media type; otherwise it reports an error and invalidates the element.
 * validate then fails any element left without a stored src, and getCanonicalSrc returns the
 * resolved path that setAttribute cached, resolving it lazily if nothing was cached. Two
 * per-instance tables memoize generated names per ElementKey.
 */
package unnamed;

import java.io.File;
import java.text.Format;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

public abstract class ExternalElement extends MediaElement implements ExternalSource {

  private static boolean debug = false;
  
  private String src = null;
  private String canonicalSrc = null;

  /**
   * Separate caches, so one key gets independent names from xmtoNameFor and xmtaNameFor; Hashtable
   * rejects a null key with NullPointerException.
   */
  private Hashtable xmtaNames = new Hashtable(89);
  private Hashtable xmtoNames = new Hashtable(89);

  private ResourceBundle messages2 =
    ResourceBundle.getBundle ("xmto2xmta.resources.ExternalElementRes", Locale.getDefault());

  /**
   * Returns the cached name for the key if there is one. Otherwise it generates a name, appends
   * "_" and the id when the id is non-empty (generated name N with id "v1" gives "N_v1") and
   * caches it, so later calls with an equal key return the same string.
   */
  public String xmtoNameFor(ElementKey elementKey) {

    String name = (String)xmtoNames.get(elementKey);
    if (name != null) {
      return name;
    }

    name = ConvertRegistry.generateName(3);
    if (this.id != null && !this.id.equals("")) {
      name = new StringBuffer(String.valueOf(name)).append("_").append(id).toString();
    }
    xmtoNames.put(elementKey, name);
    return name;
  }

  /**
   * Same memoize-and-suffix scheme as xmtoNameFor, but with its own table and generator argument.
   */
  public String xmtaNameFor(ElementKey elementKey) {

    String name = (String)xmtaNames.get(elementKey);
    if (name == null) {

      name = ConvertRegistry.generateName(4);

      if (this.id != null && !this.id.equals("")) {
        name = new StringBuffer(String.valueOf(name)).append("_").append(id).toString();
      }
      xmtaNames.put(elementKey, name);
    }
    return name;
  }

  public String getSrc() {
    return src;
  }

  public String getCanonicalSrc() {

    // Resolved once and cached; a valid src set through setAttribute has usually filled this
    // already with the same resolution.
    if (canonicalSrc == null) {
     canonicalSrc = resolveSrc(documentContext.path,getSrc());
    }

    if (debug) {

      StringBuffer msg = new StringBuffer();
      msg.append("ExternalElement.getXmtoAttrSrcCanonical() -");
      msg.append(" <").append(element.getName());
      if (id != null && !id.equals("")) msg.append(" ").append("id").append("=\"").append(id).append("\"");
      msg.append(" ").append("src").append("=\"").append(getSrc()).append("\">");
      msg.append(" XmtODocPath=").append(documentContext.path);
      msg.append(" CanonicalPath=").append(canonicalSrc);

      report(1, 0, msg.toString(), element);
    }
    return canonicalSrc;
  }

  // resolves src against the document's directory; falls back to the plain concatenation
  // when it names a known media type, else returns src unchanged
  private String resolveSrc(String docpath, String src){

    String dirPath = PathUtil.getDirectory(docpath);

    try {
      // An existing file yields its canonical path; an IOException from getCanonicalPath lands in
      // the catch and returns src unchanged.
      File file = new File(dirPath,src);
      if (file.exists()) {
        return file.getCanonicalPath();
      }
      else if (new MediaObjectInformation(new StringBuffer(String.valueOf(dirPath)).append(src).toString()).getMediaType() != 0) {
        return new StringBuffer(String.valueOf(dirPath)).append(src).toString();
      }
      else {
        return src;
      }
    }
    catch (Exception e) {
      return src;
    }
  }

  public boolean setAttribute (String attname, String attval) {

    // Superclass handling runs first for every name, so MediaElement attributes are still
    // processed here.
    boolean hit = super.setAttribute(attname,attval);


    if ("src".equals(attname)) {

      final String s = resolveSrc(documentContext.path, attval);

      // Kept only for a nonzero media type: src stores the value as written and canonicalSrc the
      // resolved form, so getCanonicalSrc returns it without resolving again.
      if (new MediaObjectInformation(s).getMediaType() != 0) {
        this.src = attval;
        canonicalSrc = s;
      }
      else {

        Format fmt = new MessageFormat(messages2.getString("c"));
        StringBuffer buf = new StringBuffer();
        buf.append(element.getName());
        if (id != null && !id.equals("")) buf.append(" ").append("id").append("=\"").append(id).append("\"");
        String msg = fmt.format(new Object[] { buf.toString(), attval});
        reportAttribute(3, 0, msg, element,attname);
        invalidate();
      }
      // Returns true even on rejection, so the name counts as handled.
      return true;
    }
    return hit;
  }

  public boolean validate() {

    boolean ok = super.validate();
    // A failing superclass check returns at once, so no missing-src report is added on top.
    if (!ok) return ok;

    if (this.src == null || this.src.equals("")) {

      Format fmt = new MessageFormat(messages2.getString("a"));
      StringBuffer buf = new StringBuffer();
      buf.append(element.getName());
      if (id != null && !id.equals("")) buf.append(" ").append("id").append("=\"").append(id).append("\"");
      String msg = fmt.format(new Object[] { buf.toString() });
      report(3, 0, msg, element);
      // A src that failed resolution was never stored, so it is reported here too; invalidate
      // follows so the element is dropped rather than emitted without a source.
      invalidate();
      return false;
    }

    return ok;
  }
}

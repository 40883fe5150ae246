/*
 * Abstract scene node that keeps an ordered Field list, a listener, a transform offset and a
 * binding fetched through a Provider. Routes find source fields by outputIndex and destination
 * fields by inputIndex. The write methods print the node as a brace-delimited text block or as XML
 * elements, visiting fields in list order. applyFlags is the per-node traversal hook; it stores
 * the listener and offset and forwards to an EventSink. After clearFields, isEmpty reports true
 * and getFieldByIndex throws RouteException.
 */
package unnamed;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Vector;

public abstract class NodeBase implements SceneNode, ViewTypes {
  /**
   * Ensures setTransform converts tz to device units only once.
   */
  private boolean loaded = false;
  public NodeListener listener;
  public double scale;
  /**
   * The first view state passed to setTransform is kept by reference; later calls copy into that
   * same object.
   */
  public ViewTypes.ViewState li;
  public StyleHolder styleHolder;
  /**
   * Offset taken from bytePos/1000 in applyFlags, converted once by setTransform and subtracted in
   * convertValue.
   */
  public double tz;
  /**
   * List order decides which value setValues assigns to each field and the order of all written
   * output.
   */
  public Vector fields = new Vector();
  public ChildWriter parent;
  private Provider param;
  /**
   * writeBytes and the dump methods do nothing while this is null.
   */
  public XmlOptions styleNode;
  public Result binding;
  public void addField(Field a) { fields.addElement(a); }
  public int validateField(Field a, Endpoint key, FieldCodec value) { return 1; }
  final public void writeBytes(byte[] contents) {
    if (styleNode != null)
      styleNode.write(contents); }
  public abstract int getTypeCode() throws NodeTypeException;
  public abstract boolean onFieldEvent(int type, Field a);
  /**
   * Locks each field, then drops the list; a second call returns at once.
   */
  public void clearFields() throws RouteException {
    if (fields == null) return;
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      prop.lock();
    }
    fields = null;
  }
  public void onChildAdded(int type, int position, ChildWriter ChildWriteron) { }

  public void dumpBytes(int offset, PrintStream out, byte[] contents) {
    if (styleNode != null)
      styleNode.dump(offset, out, contents); }
  public void dumpBytesAlt(int offset, PrintStream out, byte[] contents) {
    if (styleNode != null)
      styleNode.dumpAlt(offset, out, contents); }
  public final void applyStyle(ReferenceField p) { if (styleHolder != null) styleHolder.apply(p); }
  /**
   * Fetches only when no binding exists yet or reload is set. Any exception, including those from
   * getPrimaryId, leaves binding unchanged.
   */
  public final void loadBinding(boolean reload) {
    if (param != null && (binding == null || reload)) {
      try {
        binding = param.getItem(getPrimaryId());
      } catch (Exception e) {  }
    } }
  /**
   * Bit 4 of type stores the listener and bit 8 sets the offset, so bytePos 2500 gives tz 2.5. Bit
   * 0x2000 of kindMask forwards this node to the sink.
   */
  public void applyFlags(EventSink sink, int kindMask, int type, int phase, ViewTypes.ViewState vs, boolean active, NodeListener nodeListener, long bytePos, ContainerNode caller){
    if ((type & 0x4) != 0)
      this.listener = nodeListener;
    if ((type & 0x8) != 0)
      tz = (double)bytePos / 1000.0;
    if ((kindMask & 0x2000) != 0)
      sink.dispatchEvent(this, 0x2000, phase, vs, active, caller);
  }
  final public void setLoader(Provider param) {
    this.param = param;
    // Always refetches, replacing any earlier binding.
    loadBinding(true);
  }
  /**
   * Assigns vals in field-list order; a shorter array throws ArrayIndexOutOfBoundsException, and
   * extra entries are ignored.
   */
  public void setValues(FieldCodec[] vals) {
    int trackValue = 0;
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      prop.setValue(vals[trackValue++]);
    }
  }

  final public void setTransform(ViewTypes.ViewState s) {
    if (li == null)
      li = s;
    else
      li.setFrom(s);
    // tz is converted only on the first call, so later view states do not rescale it.
    if (!loaded) {
      this.tz = li.toDeviceX(tz);
      loaded = true;
    }
  }

  public Vector getChildNodes() {
    // Subclasses must override this for getPrimaryId and loadBinding to work.
    throw new NoSuchMethodError();
  }

  /**
   * The first child must be a ReferenceField with a resolved reference; an unresolved one throws,
   * which loadBinding swallows.
   */
  final public int getPrimaryId() {
    ReferenceField p = (ReferenceField)getChildNodes().firstElement();
    if (p == null) throw new ArrayIndexOutOfBoundsException();
    Reference ur = p.value;
    if (!ur.resolved) throw new ArrayIndexOutOfBoundsException();
    return ur.id;
  }
  /**
   * Links this node's field with outputIndex srcPosition to destNode's field with inputIndex
   * destPosition.
   */
  public void setChildValue(int srcPosition, NodeBase destNode, int destPosition, boolean hasRouteId, int routeId) throws RouteException {
    Field srcField = getFieldByOrder(srcPosition);
    if (srcField != null) {
      Field destField = destNode.getFieldByIndex(destPosition);
      srcField.addLink(destField, hasRouteId, routeId);
    } }
  public void removeChildValue(int srcPosition, NodeBase destNode, int destPosition, boolean hasRouteId, int routeId) throws RouteException {
    Field srcField = getFieldByOrder(srcPosition);
    if (srcField == null) throw new RouteException();
    srcField.removeLink(destNode.getFieldByIndex(destPosition), hasRouteId, routeId);
  }
  /**
   * Without a view state the value passes through unchanged.
   */
  final public double applyScale(double value) {
    return (li != null) ? li.toDeviceX(value) : value; }
  /**
   * Example: a value that maps to 10 in device units with tz 2 gives 8.
   */
  final public double convertValue(double value) {
    return applyScale(value) - tz; }
  /**
   * Matches on inputIndex and throws when nothing matches or the fields were cleared.
   */
  public Field getFieldByIndex(int position) throws RouteException {
    if (fields == null) throw new RouteException();
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      if (prop.inputIndex == position) return prop;
    }
    throw new RouteException();
  }
  /**
   * Matches on outputIndex and throws when nothing matches.
   */
  public Field getFieldByOrder(int position) throws RouteException {
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      if (prop.outputIndex == position) return prop;
    }
    throw new RouteException();
  }
  /**
   * Type codes start at 1, so one is subtracted before the lookup; any failure gives "?".
   */
  public String getTypeName() {
    String typeName = null;
    try {
      typeName = NodeTypeNames.nameOf(getTypeCode() - 1);
    } catch (Exception e) { typeName = "?";  }
    return typeName;
  }
  public boolean isEmpty() {
    return (fields == null);
  }
  /**
   * Only valid fields are written, indented two more spaces; the closing brace uses the caller's
   * indent.
   */
  public void writeBlock(int offset, PrintStream out) {
    String typeName = getTypeName();
    out.println(typeName + " {");
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      if (prop.isValid()) {
        writeIndent(offset + 2, out);
        out.print(prop.name + " ");
        prop.writeValue(offset + 2, out);
        out.println();
      }
    }
    writeIndent(offset,out);
    out.println("}");
  }
  /** The node as an XMT-A element without a DEF. */
  public void writeXml(int offset, PrintStream out) {
    out.print("<" + getTypeName());
    writeTag(offset, out);
    writeIndent(offset, out);
    out.println("</" + getTypeName() + ">");
  }
  /**
   * Each field writes its own route tags.
   */
  public void writeNodes(int offset, PrintStream out) {
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      prop.dumpRouteTags(offset, out);
    }
  }
  public void writeChildren(int offset, PrintStream out) {
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field property = (Field)enumeration.nextElement();
      property.dumpRouteBlocks(offset, out);
    }
  }
  public void writeChildNodes(int offset, PrintStream out) {
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      prop.dumpRoutes(offset, out);
    }
  }

  /**
   * Valid fields become field elements, and def-id is added only when position is not -1.
   */
  public void writeFields(int offset, PrintStream out) {
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      if (prop.isValid()) {
        writeIndent(offset + 2, out);
        String attribs = " name=\"" + prop.name + "\"";
        if (prop.position != (-1))
          attribs = attribs + " def-id=\"" + prop.position + "\"";
        out.print("<field" + attribs + ">");
        prop.writeTo(offset + 4, out);
        out.println("</field>");
      }
    }
  }
  /**
   * The first pass writes valid fields that are neither ChildWriter nor NodeList: non-leaf ones as
   * name="value" attributes and leaf ones as elements. After the start tag is closed, a second
   * pass writes ChildWriter and NodeList fields as nested elements.
   */
  public void writeTag(int indentin, PrintStream out) {
    int inextendedField = indentin + 4;
    Enumeration enumeration = fields.elements();
    while (enumeration.hasMoreElements()) {
      Field prop = (Field)enumeration.nextElement();
      if (prop.isValid()) {
        if (!(prop instanceof ChildWriter)) {
          if (!(prop instanceof NodeList)) {
            if (!prop.isLeaf()) {
              String n = prop.name;
              out.println();
              writeIndent(inextendedField, out);
              out.print(n + "=\"");
            } else {
              out.println(">");
              writeIndent(inextendedField, out);
              out.print("<" + prop.name + ">");
            }
            prop.writeIndented(inextendedField, out);
            if (!prop.isLeaf())
              out.print("\"");
            else {
              writeIndent(inextendedField, out);
              out.print("</" + prop.name + ">");
            }
          }
        }
      }
    }
    out.println(">");
    inextendedField = indentin + 2;
    Enumeration eEnum = fields.elements();
    while (eEnum.hasMoreElements()) {
      Field prop = (Field)eEnum.nextElement();
      if (prop.isValid()) {
        if ((prop instanceof ChildWriter) || (prop instanceof NodeList)) {
          writeIndent(inextendedField, out);
          out.print("<" + prop.name + ">");
          prop.writeIndented(inextendedField + 2, out);
          out.println("</" + prop.name + ">");
        }
      }
    }
  }
  /**
   * Prints indentin spaces; zero or a negative count prints none.
   */
  public static void writeIndent(int indentin, PrintStream out) {
    for (int i = 0; i < indentin; i++)
      out.print(' ');
  }
  public void setWeight(double value) {
    scale = value;
  }
}

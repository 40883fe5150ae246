/*
 * Runtime Text geometry with four fields (string, length, fontStyle, maxExtent), each with equal
 * position, input and output index. Any field event asks the listener, when there is one, to redo
 * layout.
 */
package unnamed;

/**
 * Runtime Text node.
 */
public final class TextGeometry extends GeometryNode {
  public final ObjectProperty string = new ObjectProperty(this, 0, 0, 0, "string");
  public final KeyField length = new KeyField(this, 1, 1, 1, "length");
  public final NodeLink<FontStyle> fontStyle = new NodeLink<FontStyle>(this, 2, 2, 2, "fontStyle");
  public final ScalarProperty maxExtent = new ScalarProperty(this, 3, 3, 3, "maxExtent");
  public int getTypeCode() { return 89; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

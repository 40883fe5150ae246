/*
 * Bitmap geometry node, type code 14. Its scale starts at (-1, -1), which the renderer reads as
 * natural size.
 */
package unnamed;

/**
 * Runtime Bitmap node.
 */
public final class BitmapNode extends GeometryNode {
  public final VectorProperty scale = new VectorProperty(this, 0, 0, 0, "scale", -1f, -1f);
  public int getTypeCode() { return 14; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

/*
 * Runtime Rectangle node: a size vector defaulting to 2 by 2, type code 78, and layout marked
 * dirty on any field event.
 */
package unnamed;

/**
 * Runtime Rectangle node.
 */
public final class RectangleNode extends GeometryNode {
  public final VectorProperty size = new VectorProperty(this, 0, 0, 0, "size", 2f, 2f);
  public int getTypeCode() { return 78; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

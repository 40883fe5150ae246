/*
 * Circle node with a radius field defaulting to 1; any field event asks its listener to redo
 * layout.
 */
package unnamed;

/**
 * Runtime Circle node.
 */
public final class CircleNode extends GeometryNode {
  public final ScalarProperty radius = new ScalarProperty(this, 0, 0, 0, "radius", 1f);
  public int getTypeCode() { return 16; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

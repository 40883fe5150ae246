/*
 * Holds a curve's points, fineness (default 0.5) and segment types.
 */
package unnamed;

/**
 * Runtime Curve2D node.
 */
public final class Curve2D extends GeometryNode {
  public final NodeLink<NodeBase> points = new NodeLink<NodeBase>(this, 0, 0, 0, "points");
  public final ScalarProperty fineness = new ScalarProperty(this, 1, 1, 1, "fineness", 0.5f);
  public final GroupProperty type = new GroupProperty(this, 2, 2, 2, "type");
  public int getTypeCode() { return 28; }
  public boolean onFieldEvent(int port, Field f) {
    // Any field change can reshape the drawn outline, so layout is flagged dirty.
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

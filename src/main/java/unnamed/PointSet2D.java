/*
 * Runtime PointSet2D node with color and coord node links at positions 0 and 1, type code 72, and
 * a field-event hook that marks layout dirty when a listener is set.
 */
package unnamed;

/**
 * Runtime PointSet2D node.
 */
public final class PointSet2D extends GeometryNode {
  public final NodeLink<NodeBase> color = new NodeLink<NodeBase>(this, 0, 0, 0, "color");
  public final NodeLink<NodeBase> coord = new NodeLink<NodeBase>(this, 1, 1, 1, "coord");
  public int getTypeCode() { return 72; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

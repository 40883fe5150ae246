/*
 * Holds an IndexedLineSet2D node's fields: the same layout as IndexedFaceSet2D but without texture
 * coordinates or the convex flag. Any field event marks the listener's layout dirty.
 */
package unnamed;

/**
 * Runtime IndexedLineSet2D node.
 */
public final class IndexedLineSet2D extends GeometryNode {
  public final GroupProperty setcolorIndex = new GroupProperty(this, -1, 0, -1, "set_colorIndex");
  public final GroupProperty setcoordIndex = new GroupProperty(this, -1, 1, -1, "set_coordIndex");
  /**
   * The color and coord links take the position, input and output slots 0/2/0 and 1/3/1, after the
   * two set_ inputs at input slots 0 and 1.
   */
  public final NodeLink<NodeBase> color = new NodeLink<NodeBase>(this, 0, 2, 0, "color");
  public final NodeLink<NodeBase> coord = new NodeLink<NodeBase>(this, 1, 3, 1, "coord");
  public final GroupProperty colorIndex = new GroupProperty(this, 2, -1, -1, "colorIndex");
  public final BooleanOption colorPerVertex = new BooleanOption(this, 3, -1, -1, "colorPerVertex", true);
  public final GroupProperty coordIndex = new GroupProperty(this, 4, -1, -1, "coordIndex");
  public int getTypeCode() { return 51; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

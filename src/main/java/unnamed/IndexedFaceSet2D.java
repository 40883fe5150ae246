/*
 * Describes an IndexedFaceSet2D node as fields: three set_ inputs for the index lists, links to
 * its color, coordinate and texture coordinate nodes, the stored index lists, and the
 * colorPerVertex and convex flags. Any field event marks the listener's layout dirty.
 */
package unnamed;

/**
 * Runtime IndexedFaceSet2D node.
 */
public final class IndexedFaceSet2D extends GeometryNode {
  /**
   * IntProperty's constructor takes its arguments in the order position, input, output. In that
   * order, these set_ fields have only an input index, and the stored lists below have only a
   * position.
   */
  public final GroupProperty setcolorIndex = new GroupProperty(this, -1, 0, -1, "set_colorIndex");
  public final GroupProperty setcoordIndex = new GroupProperty(this, -1, 1, -1, "set_coordIndex");
  public final GroupProperty settexCoordIndex = new GroupProperty(this, -1, 2, -1, "set_texCoordIndex");
  public final NodeLink<NodeBase> color = new NodeLink<NodeBase>(this, 0, 3, 0, "color");
  public final NodeLink<NodeBase> coord = new NodeLink<NodeBase>(this, 1, 4, 1, "coord");
  public final NodeLink<NodeBase> texCoord = new NodeLink<NodeBase>(this, 2, 5, 2, "texCoord");
  public final GroupProperty colorIndex = new GroupProperty(this, 3, -1, -1, "colorIndex");
  public final BooleanOption colorPerVertex = new BooleanOption(this, 4, -1, -1, "colorPerVertex", true);
  public final BooleanOption convex = new BooleanOption(this, 5, -1, -1, "convex", true);
  public final GroupProperty coordIndex = new GroupProperty(this, 6, -1, -1, "coordIndex");
  public final GroupProperty texCoordIndex = new GroupProperty(this, 7, -1, -1, "texCoordIndex");
  public int getTypeCode() { return 49; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

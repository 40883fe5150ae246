/*
 * Holds a LineProperties node's line color, its integer line style (0 by default) and its width (1
 * by default). Any field event marks the listener's layout dirty.
 */
package unnamed;

/**
 * Runtime LineProperties node.
 */
public final class LineProperties extends NodeBase {
  public final ColorField lineColor = new ColorField(this, 0, 0, 0, "lineColor");
  public final IntProperty lineStyle = new IntProperty(this, 1, 1, 1, "lineStyle");
  public final ScalarProperty width = new ScalarProperty(this, 2, 2, 2, "width", 1f);
  public int getTypeCode() { return 57; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

/*
 * Holds a Material2D node: an emissive color defaulting to 0.8 grey, a filled flag, a link to a
 * LineProperties node and a transparency. Any field event marks the listener's layout dirty.
 */
package unnamed;

/**
 * Runtime Material2D node.
 */
public final class Material2D extends NodeBase {
  public final ColorField emissiveColor = new ColorField(this, 0, 0, 0, "emissiveColor", 0.8f, 0.8f, 0.8f);
  public final BooleanOption filled = new BooleanOption(this, 1, 1, 1, "filled");
  public final NodeLink<LineProperties> lineProps = new NodeLink<LineProperties>(this, 2, 2, 2, "lineProps");
  public final ScalarProperty transparency = new ScalarProperty(this, 3, 3, 3, "transparency");
  public int getTypeCode() { return 60; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

/*
 * Runtime Appearance node with material, texture and textureTransform links. Every field event,
 * whatever its port, marks the listener's layout dirty if a listener is set, and returns true.
 */
package unnamed;

/**
 * Runtime Appearance node.
 */
public final class AppearanceNode extends NodeBase {
  public final NodeLink<Material2D> material = new NodeLink<Material2D>(this, 0, 0, 0, "material");
  public final NodeLink<NodeBase> texture = new NodeLink<NodeBase>(this, 1, 1, 1, "texture");
  public final NodeLink<NodeBase> textureTransform = new NodeLink<NodeBase>(this, 2, 2, 2, "textureTransform");
  public int getTypeCode() { return 3; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

/*
 * Runtime TextureTransform with center, rotation, scale (default 1, 1) and translation at matching
 * position and port indexes 0 to 3. A change to any field asks the listener, when set, to redo
 * layout.
 */
package unnamed;

/**
 * Runtime TextureTransform node.
 */
public final class TextureTransform extends NodeBase {
  public final VectorProperty center = new VectorProperty(this, 0, 0, 0, "center");
  public final ScalarProperty rotation = new ScalarProperty(this, 1, 1, 1, "rotation");
  public final VectorProperty scale = new VectorProperty(this, 2, 2, 2, "scale", 1f, 1f);
  public final VectorProperty translation = new VectorProperty(this, 3, 3, 3, "translation");
  public int getTypeCode() { return 91; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

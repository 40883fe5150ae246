/*
 * Runtime PixelTexture node: an image field and two repeat flags defaulting to true, with type
 * code 67. Any field event marks the listener's layout dirty.
 */
package unnamed;

/**
 * Runtime PixelTexture node.
 */
public final class PixelTexture extends NodeBase {
  public final ImageField image = new ImageField(this, 0, 0, 0, "image");
  /**
   * With input and output index -1, repeatS and repeatT are neither event inputs nor outputs.
   */
  public final BooleanOption repeatS = new BooleanOption(this, 1, -1, -1, "repeatS", true);
  public final BooleanOption repeatT = new BooleanOption(this, 2, -1, -1, "repeatT", true);
  public int getTypeCode() { return 67; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

/*
 * Holds a MaterialKey node: the isKeyed and isRGB flags (both true by default), a key color, low
 * and high thresholds and a transparency, at position, input and output slots 0 to 5 in that
 * order. Any field event marks the listener's layout dirty.
 */
package unnamed;

/**
 * Runtime MaterialKey node.
 */
public final class MaterialKey extends NodeBase {
  public final BooleanOption isKeyed = new BooleanOption(this, 0, 0, 0, "isKeyed", true);
  public final BooleanOption isRGB = new BooleanOption(this, 1, 1, 1, "isRGB", true);
  public final ColorField keyColor = new ColorField(this, 2, 2, 2, "keyColor");
  public final ScalarProperty lowThreshold = new ScalarProperty(this, 3, 3, 3, "lowThreshold");
  public final ScalarProperty highThreshold = new ScalarProperty(this, 4, 4, 4, "highThreshold");
  public final ScalarProperty transparency = new ScalarProperty(this, 5, 5, 5, "transparency");
  public int getTypeCode() { return 111; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

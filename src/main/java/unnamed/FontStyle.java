/*
 * Runtime FontStyle node with nine fields, each built with its slot and its IN and OUT indices.
 * family and justify take their initial values from children of a default coded FontStyle node.
 * Each field event marks the listener's layout dirty.
 */
package unnamed;

/**
 * Runtime FontStyle node.
 */
public final class FontStyle extends NodeBase {
  /**
   * Static, so it is built once when the class loads and shared by every instance.
   */
  private static final Node DEFAULTS = new BifsFontStyle();
  public final ObjectProperty family = new ObjectProperty(this, 0, 0, 0, "family", DEFAULTS.childAt(0));
  public final BooleanOption horizontal = new BooleanOption(this, 1, 1, 1, "horizontal", true);
  public final ObjectProperty justify = new ObjectProperty(this, 2, 2, 2, "justify", DEFAULTS.childAt(2));
  public final StringProperty language = new StringProperty(this, 3, 3, 3, "language");
  public final BooleanOption leftToRight = new BooleanOption(this, 4, 4, 4, "leftToRight", true);
  public final ScalarProperty size = new ScalarProperty(this, 5, 5, 5, "size", 1f);
  public final ScalarProperty spacing = new ScalarProperty(this, 6, 6, 6, "spacing", 1f);
  public final StringProperty style = new StringProperty(this, 7, 7, 7, "style", "PLAIN");
  public final BooleanOption topToBottom = new BooleanOption(this, 8, 8, 8, "topToBottom", true);
  public int getTypeCode() { return 44; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

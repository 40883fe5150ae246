/*
 * Holds an ImageTexture node's url list and its two repeat flags, both true by default. The url
 * items serve as the node's children, and any field event marks the listener's layout dirty.
 */
package unnamed;

import java.util.Vector;

/**
 * Runtime ImageTexture node.
 */
public final class ImageTexture extends NodeBase {
  public final ArrayField url = new ArrayField(this, 0, 0, 0, "url");
  public final BooleanOption repeatS = new BooleanOption(this, 1, -1, -1, "repeatS", true);
  public final BooleanOption repeatT = new BooleanOption(this, 2, -1, -1, "repeatT", true);
  public int getTypeCode() { return 47; }
  public Vector getChildNodes() { return url.getItems(); }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
}

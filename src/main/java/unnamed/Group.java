/*
 * Runtime Group node. addChildren and removeChildren have -1 as their slot and output index, and
 * only children is a stored slot, which childEnumeration walks. Each field event marks the layout
 * dirty.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Runtime Group node.
 */
public final class Group extends ContainerNode implements Animatable {
  public final NodeList addChildren = new NodeList(this, -1, 0, -1, "addChildren");
  public final NodeList removeChildren = new NodeList(this, -1, 1, -1, "removeChildren");
  public final NodeList children = new NodeList(this, 0, 2, 0, "children");
  public int getTypeCode() { return 46; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
  public Enumeration childEnumeration() { return children.getChildren().elements(); }
}

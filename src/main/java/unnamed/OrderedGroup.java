/*
 * Runtime OrderedGroup node: four fields registered with this node, type code 65, a change hook
 * that asks the listener to redo layout, and an enumeration over the children list.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Runtime OrderedGroup node.
 */
public final class OrderedGroup extends ContainerNode implements Animatable {
  /**
   * Position and output index are -1, so this field has only an input index (0).
   */
  public final NodeList addChildren = new NodeList(this, -1, 0, -1, "addChildren");
  public final NodeList removeChildren = new NodeList(this, -1, 1, -1, "removeChildren");
  public final NodeList children = new NodeList(this, 0, 2, 0, "children");
  public final KeyField order = new KeyField(this, 1, 3, 1, "order");
  public int getTypeCode() { return 65; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
  public Enumeration childEnumeration() { return children.getChildren().elements(); }
}

/*
 * Runtime TemporalGroup node: children with add and remove events, costart (true by default),
 * coend, meet, priority, and the output-only isActive and activeChild. Events are accepted, and
 * the children are enumerated for the container.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Runtime TemporalGroup node.
 */
public final class TemporalGroup extends ContainerNode implements Animatable {
  public final NodeList addChildren = new NodeList(this, -1, 0, -1, "addChildren");
  public final NodeList removeChildren = new NodeList(this, -1, 1, -1, "removeChildren");
  public final NodeList children = new NodeList(this, 0, 2, 0, "children");
  public final BooleanOption costart = new BooleanOption(this, 1, -1, -1, "costart", true);
  public final BooleanOption coend = new BooleanOption(this, 2, -1, -1, "coend");
  public final BooleanOption meet = new BooleanOption(this, 3, -1, -1, "meet");
  public final KeyField priority = new KeyField(this, 4, 3, 1, "priority");
  /**
   * With a position and input index of -1, isActive and activeChild are outputs only.
   */
  public final BooleanOption isActive = new BooleanOption(this, -1, -1, 2, "isActive");
  public final IntProperty activeChild = new IntProperty(this, -1, -1, 3, "activeChild");
  public int getTypeCode() { return 114; }
  public boolean onFieldEvent(int port, Field f) {
    return true;
  }
  /**
   * Walks the children list itself, not the add or remove event lists.
   */
  public Enumeration childEnumeration() { return children.getChildren().elements(); }
}

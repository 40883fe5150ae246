/*
 * Holds a Layer2D node: children managed through the addChildren and removeChildren inputs, a size
 * defaulting to -1 by -1, and background and viewport links. Field events mark the listener's
 * layout dirty. Children are enumerated from the children list and laid out in a view state
 * clipped to this layer.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Runtime Layer2D node.
 */
public final class Layer2D extends ContainerNode implements Animatable {
  public final NodeList addChildren = new NodeList(this, -1, 0, -1, "addChildren");
  public final NodeList removeChildren = new NodeList(this, -1, 1, -1, "removeChildren");
  public final NodeList children = new NodeList(this, 0, 2, 0, "children");
  public final VectorProperty size = new VectorProperty(this, 1, 3, 1, "size", -1f, -1f);
  public final NodeLink<NodeBase> background = new NodeLink<NodeBase>(this, 2, 4, 2, "background");
  public final NodeLink<NodeBase> viewport = new NodeLink<NodeBase>(this, 3, 5, 3, "viewport");
  public int getTypeCode() { return 54; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
  public Enumeration childEnumeration() { return children.getChildren().elements(); }
  protected ViewTypes.ViewState childState(ViewTypes.ViewState vs) {
    return vs.clipped(this);
  }
}

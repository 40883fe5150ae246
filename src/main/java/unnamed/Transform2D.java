/*
 * Runtime Transform2D grouping node. addChildren and removeChildren are input-only, while children
 * and the five transform fields are exposed with input indexes two above their positions. Any
 * field event marks layout dirty. Children are enumerated from the children list and receive the
 * view state transformed by this node.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Runtime Transform2D node.
 */
public final class Transform2D extends ContainerNode implements Animatable {
  /**
   * These event-only lists take input indexes 0 and 1, which shifts the other fields' input
   * indexes by two.
   */
  public final NodeList addChildren = new NodeList(this, -1, 0, -1, "addChildren");
  public final NodeList removeChildren = new NodeList(this, -1, 1, -1, "removeChildren");
  public final NodeList children = new NodeList(this, 0, 2, 0, "children");
  public final VectorProperty center = new VectorProperty(this, 1, 3, 1, "center");
  public final ScalarProperty rotation = new ScalarProperty(this, 2, 4, 2, "rotationAngle");
  public final VectorProperty scale = new VectorProperty(this, 3, 5, 3, "scale", 1f, 1f);
  public final ScalarProperty scaleOrientation = new ScalarProperty(this, 4, 6, 4, "scaleOrientation");
  public final VectorProperty translation = new VectorProperty(this, 5, 7, 5, "translation");
  public int getTypeCode() { return 95; }
  public boolean onFieldEvent(int port, Field f) {
    if (listener != null)
      listener.markLayoutDirty();
    return true;
  }
  public Enumeration childEnumeration() { return children.getChildren().elements(); }
  protected ViewTypes.ViewState childState(ViewTypes.ViewState vs) {
    return vs.transformed(this);
  }
}
